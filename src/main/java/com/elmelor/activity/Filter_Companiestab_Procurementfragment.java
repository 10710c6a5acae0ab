/*
 * Builds the filter screen for the procurement companies list, where the user picks a commodity, a
 * unit, a quantity range and a price order before the chosen values are handed back. Commodity and
 * unit options come from two Volley requests started in onCreate, while quantity and price options
 * are fixed arrays. Position 0 of every spinner is a "None" entry, and the apply handler turns it
 * into an empty or zero value. Earlier choices are read back from static fields on
 * CompaniesTab_ProcurementFragment so the spinners reopen on them. Results leave through the
 * static filterDataPocurementCompany callback, which must be assigned before apply or clear is
 * pressed, and the screen then finishes.
 */
package com.elmelor.activity;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elmelor.R;
import com.elmelor.fragment.CompaniesTab_ProcurementFragment;
import com.elmelor.fragment.traderFragment.BuyTab_Listing_Fragment;
import com.elmelor.model.RoleSignUpItem;
import com.elmelor.model.trader.GetAllCommodityItem;
import com.elmelor.model.trader.QuantityModel;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.workingcode.activity.ParentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Filter_Companiestab_Procurementfragment extends ParentActivity {
    Spinner spinner_commodity_filter_commodity, spinner_unit_filter_commodity, spinner_quantity_filter_commodity,
            spinner_price_filter_commodity, spinner_region_filter_commodity;
    /**
     * Static callback shared with the opener; apply and clear call it only when the filter extra
     * equals Constant.pocurementComapny, so it must be non-null in that case.
     */
    public static FilterDataPocurementCompany filterDataPocurementCompany;
    private InternetConnection internetConnection = new InternetConnection();
    private Button clear_button_filter_listing;
    private Button apply_button_filter_pocurement;
    String[] commodity = {"Rice", "Rice", "Rice", "Rice", "Rice", "Rice"};
    private EditText filter_quantity_pocurement;
    /**
     * Display labels for the quantity spinner, paired by index with quantityValues; both arrays
     * hold eight entries and the pairing loop in onCreate relies on equal lengths.
     */
    private String[] quantityQ = {"None", "0 to 5", "5 to 10", "10 to 15", "15 to 20", "20 to 30", "30 to 40",
            "40 and above"};
    /**
     * Codes sent back for each quantity label, e.g. label "5 to 10" at index 2 becomes "5_10", and
     * the saved filterQunatity is matched against these codes, not the labels.
     */
    private String[] quantityValues = {"None", "0_5", "5_10", "10_15",
            "15_20", "20_30", "30_40", "40<"};

    /**
     * The price position itself is the value passed back: 0 for None, 1 for Low to High, 2 for
     * High to Low.
     */
    String[] price = {"None", "Low to High", "High to Low"};
    ArrayList<String> options = new ArrayList<String>();
    /**
     * Names shown in the commodity spinner; its index 0 is a "None" row so positions line up with
     * getcommodityItemArrayList, whose index 0 is a placeholder with id "0".
     */
    private ArrayList<RoleSignUpItem> commodityName = new ArrayList<RoleSignUpItem>();

    /**
     * Intent extra read in onCreate; apply and clear call equalsIgnoreCase on it, so the opener
     * must supply it.
     */
    String filter;
    String commodityNamePass;
    String quantity, unit;
    String selectedUnitId = "";
    private ArrayList<RoleSignUpItem> arraylistunit = new ArrayList<>();
    private SelectRoleSpinnerAdapter selectRoleSpinnerAdapter;
    public int priceType;
    /**
     * Parsed commodity records; the commodity listener maps spinner position i straight to index i
     * here, so this list must stay aligned with commodityName.
     */
    private ArrayList<GetAllCommodityItem> getcommodityItemArrayList;
    private ArrayList<QuantityModel> quantityId;
    /**
     * Logged-in user id from default shared preferences, or an empty string when none is stored.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter__companiestab__procurementfragment);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.filter));
        setStatusBar();
        // Must run first: later steps attach adapters and listeners to these views, and it also
        // allocates the commodity list the listener reads.
        findViewByIds();
        quantityId = new ArrayList<>();
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The default of "" is used when no login id has been saved.
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        ArrayAdapter<String> adapterPrice = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, price);
        adapterPrice.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_price_filter_commodity.setAdapter(adapterPrice);
        // Restores a previous price order; 0 leaves the spinner on its default first entry, and
        // only 1 or 2 change it.
        if (CompaniesTab_ProcurementFragment.filter_Price != 0) {
            if (CompaniesTab_ProcurementFragment.filter_Price == 1) {
                spinner_price_filter_commodity.setSelection(1);
            } else if (CompaniesTab_ProcurementFragment.filter_Price == 2) {
                spinner_price_filter_commodity.setSelection(2);
            }
        }
        filter = getIntent().getStringExtra(Constant.filter);
        // Both option lists load only when the device is online; otherwise the commodity and unit
        // spinners get no adapter and only a toast is shown.
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            getUnitSpinner();
            getAllCommidity();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }


        spinner_commodity_filter_commodity.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Stores the id of the chosen commodity; position 0 yields the placeholder
                        // id "0", which apply later replaces with an empty string.
                        commodityNamePass = getcommodityItemArrayList.get(i).getId();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                }
        );
        spinner_price_filter_commodity.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Reads the position again from the spinner, which equals i here, so
                        // priceType is always 0, 1 or 2.
                        priceType = spinner_price_filter_commodity.getSelectedItemPosition();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                }
        );

        // Pairs each label with its code so the quantity listener can map a position to a code,
        // e.g. position 3 gives "10_15".
        for (int i = 0; i < quantityQ.length; i++) {
            quantityId.add(new QuantityModel(quantityQ[i], quantityValues[i]));
        }
        spinner_quantity_filter_commodity.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Position 0 stores the code "None"; apply swaps it for an empty string
                        // before sending.
                        quantity = quantityId.get(i).getValue();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                }
        );

        spinner_unit_filter_commodity.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Index 0 of arraylistunit is the "None" placeholder with id "0", so
                        // position 0 stores "0".
                        unit = arraylistunit.get(i).getId();
                        selectedUnitId = (arraylistunit.get(i).getId());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                }
        );

        // Apply needs a connection and at least one spinner off "None"; it then blanks fields
        // whose spinner is still at position 0 before sending them back.
        apply_button_filter_pocurement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                    if (validateFilterForm()) {
                        if (spinner_commodity_filter_commodity.getSelectedItemPosition() == 0) {
                            commodityNamePass = "";
                        }
                        if (spinner_quantity_filter_commodity.getSelectedItemPosition() == 0) {
                            quantity = "";
                        }
                        if (spinner_unit_filter_commodity.getSelectedItemPosition() == 0) {
                            selectedUnitId = "";
                        }
                        if (spinner_price_filter_commodity.getSelectedItemPosition() == 0) {
                            priceType = 0;
                        }
                        // The callback fires only for the procurement-company mode; in any other
                        // mode the screen closes without sending data.
                        if (filter.equalsIgnoreCase(Constant.pocurementComapny)) {
                            // Status 1 marks an applied filter, while clear sends status 0 with
                            // all values empty.
                            filterDataPocurementCompany.passDataPocurementCompany(commodityNamePass, unit, quantity, priceType, 1);
                        }

                        finish();
                    }
                } else {
                    Toast.makeText(Filter_Companiestab_Procurementfragment.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Clear wipes the saved filter state on the fragment, so the next time this screen opens
        // no spinner is preselected, and then reports empty values back.
        clear_button_filter_listing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (internetConnection.isNetworkAvailable(Filter_Companiestab_Procurementfragment.this)) {
                    // filterCommodity is blanked only when it already holds a value, whereas the
                    // other saved fields are overwritten unconditionally.
                    if (CompaniesTab_ProcurementFragment.filterCommodity != null) {
                        CompaniesTab_ProcurementFragment.filterCommodity = "";
                    }
                    CompaniesTab_ProcurementFragment.filterQunatity = "";
                    CompaniesTab_ProcurementFragment.filterUnit = "";
                    CompaniesTab_ProcurementFragment.filterUnit = "";
                    CompaniesTab_ProcurementFragment.filterregion = "";
                    CompaniesTab_ProcurementFragment.filter_Price = 0;
                    if (filter.equalsIgnoreCase(Constant.pocurementComapny)) {
                        filterDataPocurementCompany.passDataPocurementCompany("", "", "", 0, 0);
                    }
                    finish();
                    finish();
                } else {
                    Toast.makeText(Filter_Companiestab_Procurementfragment.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The quantity adapter is attached after the listeners, and the saved quantity code is
        // then matched to a position, e.g. a saved "10_15" selects index 3.
        ArrayAdapter<String> adapterQuantity = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, quantityQ);
        adapterQuantity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_quantity_filter_commodity.setAdapter(adapterQuantity);
        if (CompaniesTab_ProcurementFragment.filterQunatity != null) {
            int i = 0;
            boolean flag = false;
            for (; i < quantityQ.length; i++) {
                if (CompaniesTab_ProcurementFragment.filterQunatity.equalsIgnoreCase(quantityId.get(i).getValue())) {
                    flag = true;
                    break;
                }
            }
            // With no match the method ends here, leaving the quantity spinner on "None"; since
            // this is the last step, nothing else is skipped.
            if (flag == false) {
                return;
            }
            spinner_quantity_filter_commodity.setSelection(i);
        }

    }

    /**
     * Returns false and shows an error toast only when all four spinners sit at position 0; any
     * one real choice makes the form valid.
     */
    private boolean validateFilterForm() {
        if (spinner_commodity_filter_commodity.getSelectedItemPosition() == 0 && spinner_quantity_filter_commodity.getSelectedItemPosition() == 0
                && spinner_unit_filter_commodity.getSelectedItemPosition() == 0 && spinner_price_filter_commodity.getSelectedItemPosition() == 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_filter_form), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    public void findViewByIds() {
        spinner_commodity_filter_commodity = (Spinner) findViewById(R.id.spinner_commodity_filter_commodity);
        spinner_price_filter_commodity = (Spinner) findViewById(R.id.spinner_price_filter_commodity);
        spinner_unit_filter_commodity = (Spinner) findViewById(R.id.spinner_unit_filter_commodity);
        spinner_quantity_filter_commodity = (Spinner) findViewById(R.id.spinner_quantity_filter_commodity);
        clear_button_filter_listing = (Button) findViewById(R.id.clear_button_filter_listing);
        apply_button_filter_pocurement = (Button) findViewById(R.id.apply_button_filter_pocurement);
        // Allocated here so the list exists before the commodity listener or the commodity request
        // can touch it.
        getcommodityItemArrayList = new ArrayList<>();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar back arrow closes the screen without calling the callback, so the
            // fragment keeps its current filter.
            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    // get all commodity........
    private void getAllCommidity() {
        // The dialog cannot be dismissed by the user; every response branch, the JSON catch and
        // the error listener dismiss it.
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        // GET request with an empty JSON body; the server's own status field in the response, not
        // the HTTP code, decides which branch runs.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,
                getResources().getString(R.string.url_main) +
                        getResources().getString(R.string.getallcommodity), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A status equal to Constant.status_400 shows the server's message;
                            // any status other than 200 or 400 just dismisses the dialog.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                progressDialog.dismiss();
                                getcommodityItemArrayList.clear();
                                // Placeholder at index 0 with id "0" keeps positions aligned with
                                // the "None" row added to commodityName below.
                                getcommodityItemArrayList.add(new GetAllCommodityItem("0", "", "", ""));
                                JSONArray jsonArray = response.getJSONArray(Constant.data);
                                if (jsonArray.length() > 0) {
                                    // The "None" row and the items are added only when the data
                                    // array is non-empty.
                                    commodityName.add(new RoleSignUpItem("0", getResources().getString(R.string.none)));
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        String id = jsonObject.getString(Constant.id);
                                        String name = jsonObject.getString(Constant.cName);
                                        String image = jsonObject.getString(Constant.image);
                                        String status = jsonObject.getString(Constant.status);
                                        getcommodityItemArrayList.add(new GetAllCommodityItem(id, name, image, status));
                                        commodityName.add(new RoleSignUpItem(id, name));
                                        // The adapter is rebuilt and attached after each parsed
                                        // item, so the spinner shows every item parsed so far.
                                        selectRoleSpinnerAdapter = new SelectRoleSpinnerAdapter(Filter_Companiestab_Procurementfragment.this, commodityName);
                                        spinner_commodity_filter_commodity.setAdapter(selectRoleSpinnerAdapter);
                                        // Re-selects the commodity id saved by an earlier filter
                                        // by searching the ids parsed so far; with no match the
                                        // selection is left as it is.
                                        if (CompaniesTab_ProcurementFragment.filterCommodity != null) {
                                            int commoditySelected = -1;
                                            for (int k = 0; k < getcommodityItemArrayList.size(); k++) {

                                                if (CompaniesTab_ProcurementFragment.filterCommodity.equalsIgnoreCase(getcommodityItemArrayList.get(k).getId())) {
                                                    commoditySelected = k;
                                                    break;
                                                }
                                            }
                                            if (commoditySelected == -1) {
                                                continue;
                                            }
                                            spinner_commodity_filter_commodity.setSelection(commoditySelected);
                                        }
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
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Only failures with no network response produce a toast, and both a lost
                // connection and a timeout show the same timeout message; other errors just close
                // the dialog.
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
                HashMap<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        // Uses the app-wide socket timeout with one retry and Volley's default backoff multiplier.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsObjRequest, "getAllCommidity");
    }

    // get unit data....
    private void getUnitSpinner() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // Both requests share the single progressDialog, so whichever response arrives first
        // dismisses it.
        progressDialog.show();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        JSONObject jsonObject = new JSONObject();
        // POST request with an empty JSON body; response handling mirrors the commodity request.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) +
                        getResources().getString(R.string.getunits), jsonObject,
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
                                    // "None" row with id "0" at index 0, matching the position-0
                                    // checks in apply and validateFilterForm.
                                    arraylistunit.add(new RoleSignUpItem("0", getResources().getString(R.string.none)));
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        String id = jsonObject.getString(Constant.id);
                                        String name = jsonObject.getString(Constant.name);
                                        arraylistunit.add(new RoleSignUpItem(id, name));
                                    }
                                    // Built with the application context, which the adapter uses
                                    // only to get a LayoutInflater.
                                    selectRoleSpinnerAdapter = new SelectRoleSpinnerAdapter(getApplicationContext(), arraylistunit);
                                    spinner_unit_filter_commodity.setAdapter(selectRoleSpinnerAdapter);
                                    // Restores the saved unit by id; with no match the method
                                    // returns and the spinner stays on "None".
                                    if (CompaniesTab_ProcurementFragment.filterUnit != null) {
                                        int unitSelected = -1;
                                        for (int k = 0; k < arraylistunit.size(); k++) {
                                            if (CompaniesTab_ProcurementFragment.filterUnit.equalsIgnoreCase(arraylistunit.get(k).getId())) {
                                                unitSelected = k;
                                                break;
                                            }
                                        }
                                        // Returning here only skips setSelection, since nothing
                                        // else follows in this branch.
                                        if (unitSelected == -1) {
                                            return;
                                        }
                                        spinner_unit_filter_commodity.setSelection(unitSelected);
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
                HashMap<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsObjRequest, "getUnitSpinner");
    }

    public interface FilterDataPocurementCompany {
        /**
         * Carries the commodity id, unit id, quantity code, price position (0 to 2) and a status
         * of 1 for apply or 0 for clear.
         */
        void passDataPocurementCompany(String commodity, String unit, String quantity, int price, int status);
    }

    /**
     * View holder stored in each row's tag so recycled rows skip the findViewById lookup.
     */
    static class ListContentYear {
        TextView name;
    }

    /**
     * Spinner adapter showing getRoleName of each RoleSignUpItem; Spinner also uses getView for
     * drop-down rows, because BaseAdapter's getDropDownView falls back to it.
     */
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
        public Object getItem(int position) {
            // Returns the position as an Integer, not the item; callers read their own lists by
            // position instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListContentYear holder;
            if (convertView == null) {
                // The inflater is fetched when a row is first inflated and then kept in the field
                // for later rows.
                mInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.my_spinner_style, null);
                holder = new ListContentYear();
                holder.name = (TextView) convertView.findViewById(R.id.textview_rolename);
                holder.name.setText("" + list.get(position).getRoleName());
                convertView.setTag(holder);
            } else {
                holder = (ListContentYear) convertView.getTag();
                holder.name.setText("" + list.get(position).getRoleName());
            }
            return convertView;
        }
    }

}
