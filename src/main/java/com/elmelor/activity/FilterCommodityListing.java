/*
 * Shows a filter screen for a commodity listing where the user picks a commodity, unit, quantity
 * range, price order and region, then hands the choices back through the static FilterDataBuyer
 * callback and closes. On start it fetches units and commodities from the server at the url_main
 * resource with Volley, filling two spinners and reselecting any values already held in
 * BuyTab_Listing_Fragment's static filter fields. The quantity and price spinners are filled
 * locally from fixed arrays. Typing in the region field sends place autocomplete requests whose
 * predictions feed the field's dropdown. Spinner listeners copy each selection into fields, and
 * the Apply and Clear buttons read those fields.
 */
package com.elmelor.activity;

import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elmelor.R;
import com.elmelor.fragment.traderFragment.BuyTab_Listing_Fragment;
import com.elmelor.fragment.traderFragment.ListingFragment;
import com.elmelor.model.RoleSignUpItem;
import com.elmelor.model.trader.GetAllCommodityItem;
import com.elmelor.model.trader.QuantityModel;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.workingcode.activity.ParentActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterCommodityListing extends ParentActivity {

    private LinearLayout linearlayout_filter_listing_commodity;
    private Button apply_button_filter_listing, clear_button_filter_listing;
    private Spinner spinner_commodity_filter_commodity, spinner_quantity_filter, spinner_unit_filter_commodity,
            spinner_price_filter_commodity;
    AutoCompleteTextView edittext_region_filter_commodity;
    private AutoCompleteTextView edittext_quantity_filter;
    /**
     * Static so the opener can assign it before starting this screen; Apply and Clear call it only
     * when the filter extra equals Constant.buytablisting, so it must be non-null in that case.
     */
    public static FilterDataBuyer filterDataBuyer;
    /**
     * Holds the region field's text before its first comma, set on Apply and seeded from the
     * listing's saved region.
     */
    public String region;
    private String filter;
    /**
     * Price spinner position used directly as the order code: 0 for none, 1 for low to high, 2 for
     * high to low.
     */
    public int priceType;
    private static final String TAG_RESULT = "predictions";
    JSONObject json;
    String filterregion,filterCommodity, filterQunatity, filterUnit;
    int filter_Price;
    public String quantity;
    public String unit;
    String commodityNamePass;
    private String userId;
    private String price[] = {"None", "Low to High", "High to Low"};
    /**
     * Labels shown in the quantity spinner; each index pairs with the same index of
     * quantityValues, so both arrays must keep the same length and order.
     */
    private String quantityQ[] = {"None", "0 to 5", "5 to 10", "10 to 15", "15 to 20", "20 to 30", "30 to 40", "40 and above"};
    /**
     * Values passed on for each label, for example position 2 shows "5 to 10" and sends "5_10".
     */
    private String quantityValues[] = {"None", "0_5", "5_10", "10_15", "15_20", "20_30", "30_40", "40<"};
    ArrayList<String> options = new ArrayList<String>();
    /**
     * Display list for the commodity spinner; each position matches the same position in
     * getcommodityItemArrayList, both starting with a placeholder.
     */
    private ArrayList<RoleSignUpItem> commodityName = new ArrayList<RoleSignUpItem>();
    private SelectRoleSpinnerAdapter selectRoleSpinnerAdapter;
    /**
     * Unit id sent on Apply; an empty string means no unit filter.
     */
    public String selectedUnitId = "";
    /**
     * Commodity items in spinner order, with an id "0" placeholder first so position 0 stands for
     * no selection.
     */
    private ArrayList<GetAllCommodityItem> getcommodityItemArrayList;
    /**
     * Unit items in spinner order, with a "0" none entry first once the server returns at least
     * one unit.
     */
    private ArrayList<RoleSignUpItem> arraylistunit = new ArrayList<RoleSignUpItem>();
    private InternetConnection internetConnection = new InternetConnection();
    private TextView textview_quanitity;
    /**
     * Label and value pairs built from the two quantity arrays and looked up by spinner position.
     */
    private ArrayList<QuantityModel> quantityId;
    private ListingFragment fragment;
    String first_word;

    /**
     * Region suggestions for the latest autocomplete query; replaced on each query so stale
     * responses can be told apart by identity.
     */
    ArrayList<String> names;
    ArrayAdapter<String> adapterLocation;
    String url;
    String browserKey = "YOUR_API_KEY";
    AsyncTask<Void, Void, Void> mRegisterTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_filter_commodity_listing);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.filter));
        setStatusBar();
        findViewByIds();

        quantityId = new ArrayList<>();

        // Names the listing that opened the screen; Apply and Clear compare it with
        // Constant.buytablisting before calling the callback.
        filter = getIntent().getStringExtra(Constant.filter);
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Empty string when no user is stored; the unit request sends it as the user id.
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");

        // Both lookups run only with a network; otherwise the commodity and unit spinners get no
        // adapter and only a message is shown.
        if(internetConnection.isNetworkAvailable(getApplicationContext())) {
            getUnitSpinner();
            getAllCommidity();
        } else
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();


        edittext_region_filter_commodity.addTextChangedListener
                (new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                        // Only query place suggestions for short inputs
                        if(cs.toString().length()<=3){
                            // A fresh list is started for each query, and a response is used only
                            // while its query's list is still the one the field holds.
                            names = new ArrayList<String>();
                            // The text is sent as typed, so a field of one to three characters, or
                            // an empty one, triggers a request.
                            updateList(cs.toString());
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1,
                                                  int arg2, int arg3) {

                    }

                    @Override
                    public void afterTextChanged(Editable arg0) {
                    }
                });

        spinner_commodity_filter_commodity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i maps to the same index in getcommodityItemArrayList, so position 0
                // yields the placeholder id "0", which Apply later replaces with an empty string.
                commodityNamePass = getcommodityItemArrayList.get(i).getId();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_price_filter_commodity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the position itself, 0, 1 or 2, matching the order of the price array.
                priceType=spinner_price_filter_commodity.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Built before the quantity adapter and its preselection, which both rely on positions
        // lining up with quantityQ.
        for (int i = 0; i < quantityQ.length; i++) {
            quantityId.add(new QuantityModel(quantityQ[i],quantityValues[i]));

        }

        spinner_quantity_filter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Stores the coded value, for example "20_30" for position 5, not the label.
                quantity  =quantityId.get(i).getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_unit_filter_commodity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Reads the id from arraylistunit at the same position; position 0 is the "0" none
                // entry.
                unit = arraylistunit.get(i).getId();

                selectedUnitId = arraylistunit.get(i).getId();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Restores the region saved by the listing; setText also fires the text watcher, so a
        // saved region of three characters or fewer sends an autocomplete request.
        if(BuyTab_Listing_Fragment.filterregion != null){
            region = BuyTab_Listing_Fragment.filterregion;
            edittext_region_filter_commodity.setText(region);
        }

        apply_button_filter_listing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(internetConnection.isNetworkAvailable(getApplicationContext())) {

                        // Only the part before the first comma is kept, so "Springfield, Illinois,
                        // USA" becomes "Springfield"; text made only of commas splits to no parts,
                        // which the length check turns into an empty region.
                        String regionn=edittext_region_filter_commodity.getText().toString();
                        String[] regionArray = regionn.split(",");
                        region = regionArray.length > 0 ? regionArray[0] : "";
                    // Validation reads region, so region must be set above first.
                    if (validateFilterForm()) {

                        // Position 0 in every spinner means no choice, so its value is blanked
                        // here, overriding any placeholder id the listeners stored.
                        if(spinner_commodity_filter_commodity.getSelectedItemPosition() == 0){
                            commodityNamePass = "";
                        }
                        if(spinner_quantity_filter.getSelectedItemPosition() == 0){
                            quantity = "";
                        }
                        if(spinner_unit_filter_commodity.getSelectedItemPosition() == 0){
                            selectedUnitId = "";
                        }
                        if(spinner_price_filter_commodity.getSelectedItemPosition() == 0){
                            priceType = 0;
                        }

                        // The final argument 1 marks an applied filter, as opposed to 0 on Clear;
                        // for any other filter value nothing is passed and the screen just closes.
                        if (filter.equalsIgnoreCase(Constant.buytablisting)) {
                            filterDataBuyer.passDataBuyer(commodityNamePass,  selectedUnitId,  quantity, region,priceType, 1);
                        }
                        finish();
                    }
                }else
                    Toast.makeText(FilterCommodityListing.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

            }
        });

        clear_button_filter_listing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(internetConnection.isNetworkAvailable(FilterCommodityListing.this)) {
                    // Resets the listing's saved filters so the next opening of this screen
                    // preselects nothing.
                    if(BuyTab_Listing_Fragment.filterCommodity != null)
                        BuyTab_Listing_Fragment.filterCommodity = "";
                    BuyTab_Listing_Fragment.filterQunatity = "";
                    BuyTab_Listing_Fragment.filterUnit = "";
                    BuyTab_Listing_Fragment.filterUnit = "";
                    BuyTab_Listing_Fragment.filterregion = "";
                    BuyTab_Listing_Fragment.filter_Price = 0;

                    if (filter.equalsIgnoreCase(Constant.buytablisting)) {
                        // Sends all-empty values with flag 0 so the receiver can tell a clear from
                        // an apply.
                        filterDataBuyer.passDataBuyer("",  "",  "", "",0, 0);
                    }
                    finish();
                }else
                    Toast.makeText(FilterCommodityListing.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();


            }
        });

        //---- Price ----
        ArrayAdapter<String> NumberListAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item,price);
        NumberListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_price_filter_commodity.setAdapter(NumberListAdapter);

        // Only a saved price order of 1 or 2 is restored; any other value leaves None selected.
        if(BuyTab_Listing_Fragment.filter_Price != 0){

            if(BuyTab_Listing_Fragment.filter_Price == 1){
                spinner_price_filter_commodity.setSelection(1);
            }else if(BuyTab_Listing_Fragment.filter_Price == 2){
                spinner_price_filter_commodity.setSelection(2);
            }
        }

        //---- Quantity ----
        ArrayAdapter<String> quantityN = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, quantityQ);
        quantityN.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_quantity_filter.setAdapter(quantityN);
        // The saved quantity value is matched back to its position, for example "10_15" selects
        // position 3.
        if (BuyTab_Listing_Fragment.filterQunatity != null) {

            int filterQ = -1;
            for (int i = 0; i < quantityQ.length; i++) {
                if (BuyTab_Listing_Fragment.filterQunatity.equalsIgnoreCase(quantityId.get(i).getValue())) {
                    filterQ = i;
                    break;
                }
            }
            // No match keeps position 0 and returns from onCreate, so any code added after this
            // block would be skipped in that case.
            if (filterQ == -1)
                return;

            spinner_quantity_filter.setSelection(filterQ);
        }


    }

    /**
     * Rejects the form when every spinner is at position 0 and the region is empty, then rejects a
     * region field holding only whitespace; returns true otherwise.
     */
    private boolean validateFilterForm() {
        if(spinner_commodity_filter_commodity.getSelectedItemPosition() == 0 && spinner_quantity_filter.getSelectedItemPosition() == 0
                && spinner_unit_filter_commodity.getSelectedItemPosition() == 0 && spinner_price_filter_commodity.getSelectedItemPosition() == 0
                && region.equalsIgnoreCase("")){

            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_filter_form), Toast.LENGTH_SHORT).show();
            return false;
        }

        // A field such as "   " is non-empty but blank after trimming, so it gets the region error
        // instead of passing the first check as a filter.
        if (edittext_region_filter_commodity.getText().toString().length() > 0)
            if (edittext_region_filter_commodity.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_region), Toast.LENGTH_SHORT).show();
                return false;
            }

        return true;
    }

    /**
     * Must run after setContentView; it also creates the commodity list that the commodity
     * listener and request use.
     */
    public void findViewByIds() {
        apply_button_filter_listing = (Button) findViewById(R.id.apply_button_filter_listing);
        clear_button_filter_listing = (Button) findViewById(R.id.clear_button_filter_listing);
        linearlayout_filter_listing_commodity = (LinearLayout) findViewById(R.id.linearlayout_filter_listing_commodity);

        spinner_commodity_filter_commodity = (Spinner) findViewById(R.id.spinner_commodity_filter_commodity);
        spinner_quantity_filter = (Spinner) findViewById(R.id.spinner_quantity_filter);
        spinner_unit_filter_commodity = (Spinner) findViewById(R.id.spinner_unit_filter_commodity);
        edittext_region_filter_commodity = (AutoCompleteTextView) findViewById(R.id.edittext_region_filter_commodity);

        spinner_price_filter_commodity = (Spinner) findViewById(R.id.spinner_price_filter_commodity);
        getcommodityItemArrayList = new ArrayList<GetAllCommodityItem>();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home arrow closes the screen without passing any filter.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //  Network hit to get All Commodity
    private void getAllCommidity() {
        // Shares progressDialog with getUnitSpinner; every response and error path dismisses it,
        // so whichever request finishes first hides it while the other may still be running.
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // GET with an empty JSON body; the response's status field picks the branch, and only
        // status_200 fills the spinner.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, (getResources().getString(R.string.url_main) + getResources().getString(R.string.getallcommodity)), new JSONObject(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                progressDialog.dismiss();
                                // Clearing and re-adding the placeholder keeps index 0 reserved
                                // for the none choice.
                                getcommodityItemArrayList.clear();
                                getcommodityItemArrayList.add(new GetAllCommodityItem("0", "", "",""));

                                JSONArray jsonArray = response.getJSONArray(Constant.data);

                                if (jsonArray.length() > 0) {
                                    // The none entry is added only when the server returns
                                    // commodities, so an empty data array leaves the spinner
                                    // without an adapter.
                                    commodityName.add(new RoleSignUpItem("0", getResources().getString(R.string.none)));
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        String Id = jsonObject.getString(Constant.id);
                                        String cName = jsonObject.getString(Constant.cName);
                                        String image = jsonObject.getString(Constant.image);
                                        String status = jsonObject.getString(Constant.status);

                                        getcommodityItemArrayList.add(new GetAllCommodityItem(Id, cName, image,status));
                                        commodityName.add(new RoleSignUpItem(Id, cName));
                                        // The adapter is rebuilt and the saved commodity looked up
                                        // inside the loop, once per item, so the last pass sees
                                        // the full list.
                                        selectRoleSpinnerAdapter = new SelectRoleSpinnerAdapter(FilterCommodityListing.this, commodityName);
                                        spinner_commodity_filter_commodity.setAdapter(selectRoleSpinnerAdapter);

                                        if (BuyTab_Listing_Fragment.filterCommodity != null) {

                                            int filterC = -1;
                                            for (int j = 0; j < getcommodityItemArrayList.size(); j++) {
                                                // Compares the saved commodity id with each id,
                                                // ignoring case; a match sets the spinner to that
                                                // position.
                                                if (BuyTab_Listing_Fragment.filterCommodity.equalsIgnoreCase(getcommodityItemArrayList.get(j).getId())) {
                                                    filterC = j;
                                                    break;
                                                }
                                            }
                                            if (filterC != -1)
                                                spinner_commodity_filter_commodity.setSelection(filterC);
                                        }
                                    }

                                }
                            } else {
                                progressDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            // Malformed JSON, such as a missing key, only dismisses the dialog
                            // with no message.
                            progressDialog.dismiss();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();

                // Only a failure with no HTTP response shows a message; NoConnectionError and
                // TimeoutError both show the timeout text, and any other error is silent.
                if (volleyError.networkResponse == null) {
                    if (volleyError.getClass().equals(NoConnectionError.class)) {
                        // Show timeout error message
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (volleyError.getClass().equals(TimeoutError.class)) {
                        // Show timeout error message
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra headers are sent with the request.
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        int socketTimeout = Constant.SocketTimeout;
        // Allows one retry, starting from Constant.SocketTimeout as the timeout.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        jsonObjectRequest.setRetryPolicy(policy);
        // The tag names this request in the shared AppController queue.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "getAllCommidity");
    }

    //  Network hit to get units for the logged-in user
    private void getUnitSpinner() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();

        // Sends the stored user id under the key from the user_id string resource; the request
        // body is built from this map.
        params.put(getResources().getString(R.string.user_id), userId);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, (getResources().getString(R.string.url_main) + getResources().getString(R.string.getunits)), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                progressDialog.dismiss();

                                JSONArray jsonArray = response.getJSONArray(Constant.data);

                                if (jsonArray.length() > 0) {
                                    // The none entry at position 0 has id "0" and is added only
                                    // when the server returns at least one unit.
                                    arraylistunit.add(new RoleSignUpItem("0", getResources().getString(R.string.none)));
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        String Id = jsonObject.getString(Constant.id);
                                        String cName = jsonObject.getString(Constant.name);

                                        arraylistunit.add(new RoleSignUpItem(Id, cName));
                                    }
                                    // Rows are inflated with the application context here, while
                                    // the commodity adapter uses this activity.
                                    selectRoleSpinnerAdapter = new SelectRoleSpinnerAdapter(getApplicationContext(), arraylistunit);
                                    spinner_unit_filter_commodity.setAdapter(selectRoleSpinnerAdapter);

                                    if (BuyTab_Listing_Fragment.filterUnit != null) {

                                        int filterU = -1;
                                        for (int j = 0; j < arraylistunit.size(); j++) {
                                            // The saved unit id, compared ignoring case, picks the
                                            // position to select; no match returns from the
                                            // listener, leaving position 0.
                                            if (BuyTab_Listing_Fragment.filterUnit.equalsIgnoreCase(arraylistunit.get(j).getId())) {
                                                filterU = j;
                                                break;
                                            }
                                        }
                                        if (filterU == -1)
                                            return;

                                        spinner_unit_filter_commodity.setSelection(filterU);
                                    }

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
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                if (volleyError.networkResponse == null) {
                    if (volleyError.getClass().equals(NoConnectionError.class)) {
                        // Show timeout error message
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (volleyError.getClass().equals(TimeoutError.class)) {
                        // Show timeout error message
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        jsonObjectRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "getUnitSpinner");
    }


    /**
     * Receives the chosen filter values.
     */
    public interface FilterDataBuyer {
        /**
         * checkDataPass is 1 when Apply sends the chosen values and 0 when Clear sends empty ones;
         * empty strings and a price type of 0 mean no filter on that field.
         */
        void passDataBuyer(String commodity_name,  String unit_id,  String quantity,
                         String region,int price_type, int checkDataPass);

    }

    //adapter for dropdown
    private class SelectRoleSpinnerAdapter extends BaseAdapter {
        /**
         * Used to get the inflater service whenever a new row is created.
         */
        private Context context;
        private List<RoleSignUpItem> list;
        private LayoutInflater mInflater;

        /**
         * Keeps the given list reference, so entries added to that list later appear when the
         * spinner redraws.
         */
        public SelectRoleSpinnerAdapter(Context context, List<RoleSignUpItem> list) {

            this.context = context;
            this.list = list;
        }

        //Returns the size of the specified list.
        @Override
        public int getCount() {
            return list.size();
        }

        //Returns the position of the row.
        @Override
        public Object getItem(int position) {
            return position;
        }

        // Retrieve an item's view through "convertView" in order to improve listview performance.
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse the holder stored in their tag, so the view lookup runs only
            // when a row is first inflated.
            ListContentYear holder;
            if (convertView == null) {
                mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.my_spinner_style, null);
                holder = new ListContentYear();
                holder.name = (TextView) convertView.findViewById(R.id.textview_rolename);
                convertView.setTag(holder);
            } else {
                holder = (ListContentYear) convertView.getTag();
            }

            // Rows show only the name, while the selection listeners read the id from the backing
            // lists at the same position.
            holder.name.setText("" + list.get(position).getRoleName());
            return convertView;
        }

        //Get the row id associated with the specified position in the list.
        @Override
        public long getItemId(int position) {
            return position;
        }

    }

    /**
     * Row holder that caches the name TextView for the adapter.
     */
    static class ListContentYear {
        TextView name;
    }


    /**
     * Sends one place autocomplete request for the typed text and, if the response still belongs
     * to the latest query, fills the region dropdown with each prediction's description.
     */
    public void updateList(String cs){

        String s = "";
        // Captured now so the response can check whether a newer keystroke has replaced names.
        final ArrayList<String> requestNames = names;
        try {
            // URL-encodes the text as UTF-8, so a space becomes "+"; if encoding fails, the query
            // goes out without an input parameter.
            s = "input=" + URLEncoder.encode(cs, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Adds fixed component and type restrictions and the browserKey value as the key
        // parameter.
        String param = s + "&components=country:in&components=locality:redmond&types=(cities)&sensor=true&key=" + browserKey;

        url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?"+param;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        // A newer query has created a new list, so this older response is dropped
                        // instead of mixing its results in.
                        if (requestNames != names)
                            return;
                        try {
                            // Getting array of place predictions
                            JSONArray predictions = response.getJSONArray(TAG_RESULT);

                            // looping through all predictions
                            for (int i = 0; i < predictions.length(); i++) {
                                JSONObject c = predictions.getJSONObject(i);

                                // Each prediction's description string becomes one dropdown entry.
                                String name = c.getString("description");

                                names.add(name);
                            }
                            // A new adapter over names is built for each accepted response, with
                            // row text forced to black.
                            adapterLocation = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, names){

                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    // Get the Item from ListView
                                    View view = super.getView(position, convertView, parent);

                                    TextView tv = (TextView) view.findViewById(android.R.id.text1);

                                    // Set the text color to black for each item
                                    tv.setTextColor(Color.BLACK);

                                    return view;
                                }
                            };

                            edittext_region_filter_commodity.setAdapter(adapterLocation);
                            adapterLocation.notifyDataSetChanged();

                        } catch (final Exception ex){

                        }
                    }
                }, new Response.ErrorListener() {
            // Failed autocomplete requests are ignored, leaving the previous suggestions in place.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Queued under the tag "jreq" in the shared request queue.
        AppController.getInstance().addToRequestQueue(jsObjRequest, "jreq");


    }
    }
