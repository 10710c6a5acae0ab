/*
 * Loads the commodities of one category from the server, lets the user tick or untick favourites,
 * and sends only the changed ids back. onCreate reads the user id, token and role from shared
 * preferences, binds the views, takes the category type from the intent, and registers this
 * activity as the adapter's static checkbox callback before calling listFavourite. The adapter
 * reports each checkbox change to checkboxFavouriteAdded, which records it in filteredMap and
 * favouriteIdName. The submit button runs addFavouriteItem, which compares filteredMap with the
 * loaded list, posts the selected and deselected ids, and on success empties several local tables
 * and resets some preference flags before finishing.
 */
package com.elmelor.workingcode.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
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
import com.elmelor.R;
import com.elmelor.databasehelper.DBManagerForUtility;
import com.elmelor.databasehelper.DataBaseHelperForBannerImage;
import com.elmelor.databasehelper.DataBaseHelperForMandiRates;
import com.elmelor.databasehelper.DataBaseHelperForPrice;
import com.elmelor.model.trader.GetAllCommodityItem;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.util.Utility;
import com.elmelor.workingcode.adapter.FavouriteCommodityAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavouriteCommodity extends ParentActivity implements FavouriteCommodityAdapter.MyInterfaceFavouriteAdded {

    private static final String TAG = FavouriteCommodity.class.getSimpleName();
    private String userToken;
    private RecyclerView mRecyclerView;
    private FavouriteCommodityAdapter favouriteCommodityAdapter;
    TextView button_update_complete_profile;
    private ArrayList<GetAllCommodityItem> getcommodityItemArrayList;
    private InternetConnection internetConnection = new InternetConnection();
    /**
     * Ids that are currently ticked: filled from the server's selected flag on load and kept up to
     * date by checkboxFavouriteAdded; submit is refused while it is empty.
     */
    private ArrayList<String> favouriteIdName = new ArrayList<>();
    private String currentKey;
    private String currentValue;
    /**
     * Static reference to the live instance, also used as the adapter's callback target; onDestroy
     * clears it only if it still points to this instance.
     */
    public static FavouriteCommodity favouriteCommodity;
    ArrayList<String> itemUnselected = new ArrayList<>();
    /**
     * Latest checkbox state per commodity id ("1" ticked, "0" unticked); a later change to the
     * same id overwrites the earlier one, so each id appears once.
     */
    HashMap<String, String> filteredMap = new HashMap<>();
    SharedPreferences sharedPreferencesRemember;
    String userId = "";
    String role = "";
    /**
     * Category sent to the list API; stays "1" unless the starting intent carries a
     * "category_type" extra.
     */
    private String categoryType = "1";
    private ArrayList<String> itemSelected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_commodity);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.Favouritecommodity));
        // Must run before getCommodityListAPI because the list request sends userId and userToken;
        // missing preferences leave them as empty strings.
        getDataFromSharedPreferences();
        // Also creates progressDialog, which both requests show, so it has to run before any
        // request starts.
        findViewByids();
        getDataFromIntents();
        favouriteCommodity = this;
        getInstance();
        // Registered before the list is fetched, so the adapter built in the response can already
        // report checkbox changes to this activity.
        FavouriteCommodityAdapter.myInterfaceFavouriteAdded = favouriteCommodity;
        getCommodityListAPI();
        button_update_complete_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one ticked commodity is required; with none ticked the user gets an
                // error toast and nothing is sent.
                if (favouriteIdName.size() > 0) {
                    if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                        addFavouriteItem();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_favourite_commodity), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getCommodityListAPI() {
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            listFavourite();
        } else {
            Toast.makeText(this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    private void getDataFromIntents() {
        if (getIntent() != null && getIntent().hasExtra("category_type")) {
            categoryType = getIntent().getStringExtra("category_type");
        }
    }

    private void getDataFromSharedPreferences() {
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        userToken = sharedPreferencesRemember.getString("token", "");
        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole, "");
    }

    public static FavouriteCommodity getInstance() {
        return favouriteCommodity;
    }

    private void listFavourite() {

        // The dialog cannot be cancelled by the user; every handled outcome below dismisses it.
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        jsonParams.put(getResources().getString(R.string.user_token_confirm_otp), userToken);
        // The category value is taken from the intent, so the same screen lists different
        // commodity groups.
        jsonParams.put(getResources().getString(R.string.category), categoryType);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.favourite_list_api_url),
                new JSONObject(jsonParams),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, String.valueOf(response));
                        try {
                            // Statuses are compared as strings without regard to case. 400 and 401
                            // keep the screen open, 422 closes it and opens the login screen, and
                            // 200 builds the list.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_401)) {
                                Utility.error401Dialog(FavouriteCommodity.this);
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                progressDialog.dismiss();
                                finish();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(loginIntent);

                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                                // A new list replaces any earlier one; addFavouriteItem later
                                // reads this list to decide which map entries to send.
                                getcommodityItemArrayList = new ArrayList<GetAllCommodityItem>();
                                JSONArray jsonArray = response.getJSONArray(Constant.data);
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        // Writes the shared id field rather than a local, so after
                                        // the loop it holds the last row's id.
                                        id = jsonObject.getString(Constant.id);
                                        String commodity_name = jsonObject.getString(Constant.cName);
                                        String commodity_image = jsonObject.getString(Constant.image);
                                        String commodity_status = jsonObject.getString(Constant.selected);


                                        getcommodityItemArrayList.add(new GetAllCommodityItem(id, commodity_name, commodity_image, commodity_status));

                                        // Rows the server already marks as selected count as
                                        // ticked, so a user with existing favourites can submit
                                        // without touching a checkbox.
                                        if (commodity_status.equalsIgnoreCase("1")) {
                                            favouriteIdName.add(id);
                                        }

                                    }
                                    // The adapter and layout manager are attached only when the
                                    // server returns at least one row; an empty array leaves the
                                    // RecyclerView without an adapter.
                                    favouriteCommodityAdapter = new FavouriteCommodityAdapter(FavouriteCommodity.this, getcommodityItemArrayList,"favcommodity");
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(FavouriteCommodity.this);
                                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    mRecyclerView.setLayoutManager(layoutManager);
                                    mRecyclerView.setAdapter(favouriteCommodityAdapter);
                                    mRecyclerView.setEnabled(true);
                                }
                                progressDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            // A missing or mistyped field aborts the whole parse and only
                            // dismisses the dialog, so a partly parsed list is never shown.
                            progressDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG-->>", error.toString());
                        progressDialog.dismiss();
                        // A toast appears only when there is no HTTP response and the error is
                        // exactly NoConnectionError or TimeoutError; both show the timeout
                        // message. Other failures only dismiss the dialog.
                        if (error.networkResponse == null) {
                            if (error.getClass().equals(NoConnectionError.class)) {
                                // Show timeout error message
                                Toast.makeText(getApplicationContext(),
                                        R.string.timeout_error, Toast.LENGTH_LONG).show();
                            } else if (error.getClass().equals(TimeoutError.class)) {
                                Toast.makeText(getApplicationContext(),
                                        R.string.timeout_error, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The body is the JSON object built from jsonParams, so the header declares JSON.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Adding request to request queue
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Constant.SocketTimeout is the initial socket timeout in milliseconds, with Volley's
        // default retry count and backoff multiplier; the tag names the request in the app's
        // queue.
        AppController.getInstance().addToRequestQueue(jsonObjReq, "listFavourite");
    }

    /**
     * Shared with the list response handler, which overwrites it for each parsed row.
     */
    String id;
    private HashSet<String> hashSetItemSelected = new HashSet<>();
    private HashSet<String> hashSetItemUnselected = new HashSet<>();

    private void addFavouriteItem() {
        // The lists and sets are fields, so they are cleared on each submit to keep ids from an
        // earlier attempt out of this one.
        itemSelected.clear();
        itemUnselected.clear();
        hashSetItemSelected.clear();
        hashSetItemUnselected.clear();

        for (Map.Entry<String, String> entry : filteredMap.entrySet()) {
            currentKey = entry.getKey();
            currentValue = entry.getValue();
            System.out.println("Key: " + currentKey + ", Value: " + currentValue);
            for (int j = 0; j < getcommodityItemArrayList.size(); j++) {
                // A map entry is used only if a loaded row has the same id and its commodity
                // status equals the recorded value. For example, map {"7":"0"} with row 7
                // reporting "0" puts "7" into itemUnselected; if row 7 reports "1", the entry is
                // dropped.
                if (getcommodityItemArrayList.get(j).getId().equals(currentKey) && getcommodityItemArrayList.get(j).getCommodity_status().equals(currentValue)) {
                    if (currentValue.equalsIgnoreCase("0"))
                        itemUnselected.add(currentKey);
                    else if (currentValue.equalsIgnoreCase("1"))
                        itemSelected.add(currentKey);
                }
            }
        }
        // The hash sets remove duplicate ids but lose the original order. They are fields, so ids
        // are emptied at the start of each submit.
        hashSetItemUnselected.addAll(itemUnselected);
        itemUnselected.clear();
        itemUnselected.addAll(hashSetItemUnselected);
        hashSetItemSelected.addAll(itemSelected);
        itemSelected.clear();
        itemSelected.addAll(hashSetItemSelected);

        String selectedValue = "";
        String unselectedValue = "";
        if (itemSelected.size() > 0)
            selectedValue = itemSelectedParam(itemSelected);
        if (itemUnselected.size() > 0)
            unselectedValue = itemSelectedParam(itemUnselected);

        // When no entry matched, nothing is posted and the screen simply closes.
        if(selectedValue.isEmpty() && unselectedValue.isEmpty()){
            finish();
            return;
        }
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        jsonParams.put(getResources().getString(R.string.user_token_confirm_otp), userToken);
        // Both keys are always sent; a side with no ids is sent as an empty string.
        jsonParams.put(getResources().getString(R.string.commodity_ids_deactive), unselectedValue);
        jsonParams.put(getResources().getString(R.string.commodity_ids), selectedValue);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.add_to_favourite_category),
                new JSONObject(jsonParams),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // 400 keeps the screen open with the server's message; 422 closes it
                            // and opens login.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {

                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                progressDialog.dismiss();
                                finish();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(loginIntent);

                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                // Delete data from db
                                DBManagerForUtility dbManagerForUtility = new DBManagerForUtility(getApplicationContext());
                                // After a successful save, the utility, price, mandi-rate and
                                // banner/news/report tables are emptied, so none of their earlier
                                // rows survive the change of favourites.
                                dbManagerForUtility.deleteTable();

                                DataBaseHelperForPrice dataBaseHelperForMarketPrice = new DataBaseHelperForPrice(getApplicationContext());
                                dataBaseHelperForMarketPrice.deleteTableForMarketPrice();

                                DataBaseHelperForMandiRates dataBaseHelperForMandi = new DataBaseHelperForMandiRates(getApplicationContext());
                                dataBaseHelperForMandi.deleteTable();

                                DataBaseHelperForBannerImage dataBaseHelperForBannerImage = new DataBaseHelperForBannerImage(getApplicationContext());
                                dataBaseHelperForBannerImage.deleteTableForBiltyRates();
                                dataBaseHelperForBannerImage.deleteTableForGeneRalNew();
                                dataBaseHelperForBannerImage.deleteTableForProcurementNew();
                                dataBaseHelperForBannerImage.deleteTableForGeneralNewsDetails();
                                dataBaseHelperForBannerImage.deleteTableForBannerDetails();
                                dataBaseHelperForBannerImage.deleteTableForPremiumNew();
                                dataBaseHelperForBannerImage.deleteTableForMarketNew();
                                dataBaseHelperForBannerImage.deleteTableForMandiReport();
                                dataBaseHelperForBannerImage.deleteTableForGovtReport();
                                dataBaseHelperForBannerImage.deleteTableForSowingReport();
                                // Clears the saved utility tab, sets the language-selection tab
                                // marker, and sets the three "FirstTime…" flags back to "First".
                                sharedPreferencesRemember.edit().putString("select_tab_utility","").apply();
                                sharedPreferencesRemember.edit().putString("select_tab_utility_language_selection","language_utility_selection").apply();
                                sharedPreferencesRemember.edit().putString("FirstTime","First").apply();
                                sharedPreferencesRemember.edit().putString("FirstTimeInTabOneAdvertise","First").apply();
                                sharedPreferencesRemember.edit().putString("FirstTimeInTabThirdMandiRates","First").apply();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();

                                // The screen closes only after the tables and flags are reset, so
                                // anything reading them after this point sees the reset state.
                                finish();

                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_401)) {
                                Utility.error401Dialog(FavouriteCommodity.this);
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // Same handling as the list request: only NoConnectionError and
                        // TimeoutError without an HTTP response show the timeout toast.
                        if (error.networkResponse == null) {
                            if (error.getClass().equals(NoConnectionError.class)) {
                                // Show timeout error message
                                Toast.makeText(getApplicationContext(),
                                        R.string.timeout_error, Toast.LENGTH_LONG).show();
                            } else if (error.getClass().equals(TimeoutError.class)) {
                                Toast.makeText(getApplicationContext(),
                                        R.string.timeout_error, Toast.LENGTH_LONG).show();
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
        // Adding request to request queue
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "addFavouriteItem");
    }


    /**
     * Joins the ids with commas by adding a comma after each one and removing the last character:
     * ["3","7"] becomes "3,7," and then "3,7". Callers pass only non-empty lists, because an empty
     * list would give substring an end of -1.
     */
    private String itemSelectedParam(ArrayList<String> list) {
        StringBuffer returnValue = new StringBuffer();
        String stringAppend = "";
        for (int i = 0; i < list.size(); i++) {
            returnValue.append(list.get(i));
            returnValue.append(",");
            stringAppend = returnValue.toString();
        }
        stringAppend = stringAppend.substring(0, stringAppend.length() - 1);
        return stringAppend;
    }

    public void findViewByids() {
        mRecyclerView = findViewById(R.id.my_recycler_view);
        button_update_complete_profile = findViewById(R.id.button_update_complete_profile);
        // The progress dialog field belongs to the parent activity; it is created here and shared
        // by both requests.
        progressDialog = new ProgressDialog(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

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
     * Called by the adapter on each checkbox change. filteredMap keeps the newest state for the
     * id, and favouriteIdName gains the id on "1" and loses one occurrence of it on any other
     * value.
     */
    @Override
    public void checkboxFavouriteAdded(String selectedStatus, String id) {
        if (selectedStatus.equalsIgnoreCase("1")) {
            favouriteIdName.add(id);
            filteredMap.put(id, "1");
        } else {
            filteredMap.put(id, "0");
            favouriteIdName.remove(id);
        }
    }

    @Override
    protected void onDestroy() {
        // Static fields are cleared only while they still point to this instance, so a newer
        // instance that registered itself keeps its registration.
        if (favouriteCommodity == this) {
            favouriteCommodity = null;
        }
        if (FavouriteCommodityAdapter.myInterfaceFavouriteAdded == this) {
            FavouriteCommodityAdapter.myInterfaceFavouriteAdded = null;
        }
        super.onDestroy();
    }
}
