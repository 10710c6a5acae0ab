/*
 * Shows commodity categories, each with its commodities, in a RecyclerView, using a local database
 * as a cache of a server list fetched by POST. The first-visit path runs while the preference flag
 * "FirstTimeInTabThirdMandiRates" is missing or "First". On that path onCreateView shows a
 * blocking progress dialog and calls getListOfAllCategories, whose response is parsed and passed
 * to saveNewDataIntoDb; that method writes the rows, reads them back from the cache and binds the
 * adapter, and the flag then becomes "Second". Later visits bind the cached rows at once and fetch
 * in the background, rewriting the cache only when the server's updated-at timestamp differs from
 * the stored one. The retry button and the swipe gesture run the same fetch, and onAttach must
 * have stored the activity before onCreateView runs.
 */
package com.elmelor.workingcode.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.elmelor.R;
import com.elmelor.databasehelper.DataBaseHelperForMandiRates;
import com.elmelor.model.Seeall_procurement_login_AdapterItem;
import com.elmelor.model.home.CommoditySeeAllItems;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.util.Utility;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.adapter.Mandi_Price_And_Arrival_Fragment_Adapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so that pulling down on srlRatesHome calls onRefresh; the listener
 * is registered at the end of onCreateView.
 */
public class Mandi_Price_and_Arrival_Fragment_Tab extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Checked before each fetch to choose between starting the request and showing a toast or the
     * retry view.
     */
    public InternetConnection internetConnection = new InternetConnection();
    /**
     * Holds the login id, token, language, first-visit flag and last stored updated-at value;
     * getDatafromSharedPreferences assigns it and must run before anything reads it.
     */
    private SharedPreferences sharedPreferencesRemember;

    private InterstitialAd mInterstitialAd;

    private String language;
    /**
     * Both travel in the POST body of getListOfAllCategories and are empty strings when nothing is
     * stored.
     */
    private String user_id, userToken;

    /**
     * Created once in findViewByIds and shown before the first-visit fetch and the retry fetch;
     * response and error paths dismiss it when it is showing.
     */
    private ProgressDialog progressDialog;
    /**
     * Set in onAttach; toasts, the database helper, the dialogs, the adapter and the login intent
     * all use this reference.
     */
    private Activity activity;
    private MenuItem menuItem;
    /**
     * Category list given to the adapter; each successful response replaces it, and
     * saveNewDataIntoDb replaces it again with the rows read back from the cache.
     */
    private ArrayList<Seeall_procurement_login_AdapterItem> requestsItemArrayList;

    private SwipeRefreshLayout srlRatesHome;
    private Mandi_Price_And_Arrival_Fragment_Adapter seeAllProcurementRatesAdapter;
    /**
     * Commodities of the category being parsed; a new list is made for each category, so every
     * category item keeps its own list.
     */
    private ArrayList<CommoditySeeAllItems> arrayListCommoditySeeAllItem;
    private RecyclerView fragment_recent_jobs_recycler_view;
    private RelativeLayout relative_layout_market_news_see_all, relative_layout_no_record_found, relative_layout_Retry;

    private DataBaseHelperForMandiRates dataBaseHelperForMandiRates;

    /**
     * Commodity images flattened across all categories in parse order and passed to the adapter
     * together with the category list.
     */
    private ArrayList<String> images;

    public Mandi_Price_and_Arrival_Fragment_Tab() {
        // Needed for the host to call onCreateOptionsMenu and onOptionsItemSelected, which add and
        // handle the call action.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept because onCreateView, the response callbacks and the helper methods use this field
        // rather than fetching the activity again.
        this.activity = activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_procurement_rate_see_all, container, false);


        if (activity != null) {
            // Clearing FLAG_SECURE lets the window be captured in screenshots again; the null
            // check covers a fragment that is not attached.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Must come first because the next lines use the views, the lists and the progress dialog
        // that this call creates.
        findViewByIds(view);

        relative_layout_market_news_see_all.setVisibility(View.GONE);

        // Must come before the flag check below, which reads through sharedPreferencesRemember.
        getDatafromSharedPreferences();

        // Created before the branches because the cached path reads from it at once and
        // saveNewDataIntoDb writes to it later.
        dataBaseHelperForMandiRates = new DataBaseHelperForMandiRates(activity);

        // The retry view is only shown on the first-visit path; a tap checks the network again,
        // keeps the retry view and shows a toast while offline, and otherwise hides it and fetches
        // under a dialog that Back can cancel but a touch outside cannot.
        relative_layout_Retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!internetConnection.isNetworkAvailable(activity)) {
                    Toast.makeText(getContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    showImageRetry();
                } else {

                    relative_layout_Retry.setVisibility(View.GONE);
                    progressDialog.setMessage(getResources().getString(R.string.please_wait));
                    progressDialog.setCancelable(true);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    getListOfAllCategories();
                }
            }
        });


        // A missing flag falls back to "First", so a fresh install takes this path; with no cache
        // to show, the user waits on the progress dialog or gets the retry view when offline.
        if (sharedPreferencesRemember.getString("FirstTimeInTabThirdMandiRates", "First").equalsIgnoreCase("First")) {
            Log.d("mandiTab", "user enter first time");
            if (!internetConnection.isNetworkAvailable(activity)) {
                Toast.makeText(getContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                showImageRetry();
            } else {
                relative_layout_Retry.setVisibility(View.GONE);
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                getListOfAllCategories();
            }
        } else {
            Log.d("mandiTab", "user enter second time");
            // Later visits bind the cached rows before any network call, so the list appears even
            // offline.
            requestsItemArrayList = dataBaseHelperForMandiRates.getCommoditiesFromDb();
            images = dataBaseHelperForMandiRates.getImages();
            if (requestsItemArrayList.size() == 0) {
                relative_layout_no_record_found.setVisibility(View.VISIBLE);
            } else {
                relative_layout_no_record_found.setVisibility(View.GONE);
            }
            seeAllProcurementRatesAdapter = new Mandi_Price_And_Arrival_Fragment_Adapter(activity, requestsItemArrayList,images);

            LinearLayoutManager llm = new LinearLayoutManager(activity);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            fragment_recent_jobs_recycler_view.setLayoutManager(llm);
            fragment_recent_jobs_recycler_view.setAdapter(seeAllProcurementRatesAdapter);
            // With a network the fetch runs without a progress dialog; the cached rows stay
            // visible while the response handler compares timestamps and rebinds only if they
            // differ.
            if (!internetConnection.isNetworkAvailable(activity)) {
                Toast.makeText(activity, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, getResources().getString(R.string.data_fetching), Toast.LENGTH_LONG).show();
                getListOfAllCategories();
            }
        }

        srlRatesHome.setOnRefreshListener(this);

        return view;
    }

    /*Advertisement Load*/
    private void showInterstitial() {
        // Show the ad if it's ready. Otherwise toast and request a new ad.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Toast.makeText(activity, "Ad did not load", Toast.LENGTH_SHORT).show();
            if (!mInterstitialAd.isLoaded() && !mInterstitialAd.isLoaded()) {
                // Builds a default ad request and starts loading it so that a later call can find
                // the ad loaded.
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }

        }
    }

    /*get data from shared preferences*/
    private void getDatafromSharedPreferences() {
        // Values come from the app's default preferences; each of the three reads falls back to an
        // empty string when the key is absent.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(activity);
        user_id = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        userToken = sharedPreferencesRemember.getString("token", "");
        language = sharedPreferencesRemember.getString(Constant.sharedPreferenceSelectedlanguage, "");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /*Retry method if error come due to internet */
    private void showImageRetry() {
        // Shows the retry view with an English image for "en" and a Hindi image for "hi"; any
        // other language value, including the empty default, leaves the layout's own background.
        relative_layout_Retry.setVisibility(View.VISIBLE);
        if (language.equalsIgnoreCase("en"))
            relative_layout_Retry.setBackgroundResource(R.drawable.retry_image_english);

        if (language.equalsIgnoreCase("hi")) {
            relative_layout_Retry.setBackgroundResource(R.drawable.retry_image_hindi);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps items already in the menu from staying next to the call action that
        // is inflated after it.
        menu.clear();
        inflater.inflate(R.menu.banner_details_call, menu);
        menuItem = menu.findItem(R.id.action_call);
        // Forces the call item visible whatever the menu XML sets.
        menuItem.setVisible(true);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.action_call: {
                // Dials the number held in the call_tfs string resource; returning true marks the
                // selection as handled.
                Utility.dialContact(activity,activity.getResources().getString(R.string.call_tfs));
                return true;
            }

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /*api call for rates to get parsed*/
    private void getListOfAllCategories() {
        // Two keys whose names come from string resources, with the stored user id and token as
        // values.
        Map<String, String> postParam = new HashMap<String, String>();


        postParam.put(getResources().getString(R.string.user_id), user_id);
        postParam.put(getResources().getString(R.string.user_token_confirm_otp), userToken);

        // Prints only the key names, so the token value does not reach the log.
        System.out.println("postParam : " + postParam.keySet());
        // POSTs the map as a JSON body to the url_main base joined with the endpoint path, both
        // from string resources.
        JsonObjectRequest jsonObjectrequest = new JsonObjectRequest(
                Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.getCommoditiesListTypeWise),
                new JSONObject(postParam),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("response mandi prices and arrival " + response);
                        try {
                            // Status is compared without case against constants; every non-200
                            // branch stops the swipe spinner and dismisses the dialog before
                            // reacting, and 400 shows the server message with the no-record view.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                srlRatesHome.setRefreshing(false);
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(activity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                relative_layout_no_record_found.setVisibility(View.VISIBLE);

                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_401)) {
                                srlRatesHome.setRefreshing(false);
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // A 401 status is passed to Utility.error401Dialog with the host
                                // activity.
                                Utility.error401Dialog(activity);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                srlRatesHome.setRefreshing(false);
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(activity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                // A 422 status shows the server message, closes the host activity
                                // and opens LoginActivity.
                                Intent i = new Intent(activity, LoginActivity.class);
                                activity.finish();
                                startActivity(i);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                // The swipe spinner stops here; the progress dialog is dismissed
                                // further down on the first-visit path or on a timestamp parse
                                // failure.
                                srlRatesHome.setRefreshing(false);
                                relative_layout_no_record_found.setVisibility(View.GONE);

                                // This updated-at string acts as the version of the cached list
                                // and is compared with the stored one further down.
                                String responseLastUpdatedDate = response.getString(Constant.commoditiesUpdatedAt);
                                Log.d("mandiTab", "last updated date from response" + responseLastUpdatedDate);
                                // Fresh lists for each response, so a refresh never appends to the
                                // previous data.
                                requestsItemArrayList = new ArrayList<Seeall_procurement_login_AdapterItem>();
                                images = new ArrayList<>();

                                // The data field is read as text and parsed again into a JSONArray
                                // of category objects.
                                JSONArray jsonArray = new JSONArray(response.getString(Constant.data));

                                if (jsonArray.length() > 0) {
                                    Log.d("size",""+jsonArray.length());
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject itemObject = jsonArray.getJSONObject(i);
                                        String id = itemObject.getString(Constant.id);
                                        String commodityCategory = itemObject.getString(Constant.commodityCategory);
                                        // Categories with an empty commodity array still get an
                                        // item, holding an empty list.
                                        JSONArray jsonArray1 = itemObject.getJSONArray(Constant.commodity);

                                        if (jsonArray1.length() > 0) {
                                            arrayListCommoditySeeAllItem = new ArrayList<CommoditySeeAllItems>();
                                            for (int j = 0; j < jsonArray1.length(); j++) {

                                                JSONObject itemObject1 = jsonArray1.getJSONObject(j);
                                                String id1 = itemObject1.getString(Constant.id);
                                                String cname = itemObject1.getString(Constant.cName);
                                                String image = itemObject1.getString(Constant.image);
                                                String status = itemObject1.getString(Constant.status);
                                                String count = itemObject1.getString(Constant.count_);

                                                arrayListCommoditySeeAllItem.add(new CommoditySeeAllItems(id1, cname, image, status, count));

                                                // Images are collected across categories, so two
                                                // categories holding 3 and 2 commodities give 5
                                                // images in that order.
                                                images.add(image);
                                            }
                                        } else {
                                            arrayListCommoditySeeAllItem = new ArrayList<CommoditySeeAllItems>();
                                        }

                                        requestsItemArrayList.add(new Seeall_procurement_login_AdapterItem(id, commodityCategory, arrayListCommoditySeeAllItem));

                                    }

                                    // On the first visit the dialog is dismissed, the list is
                                    // saved and shown, and the timestamp is stored; setting the
                                    // flag to "Second" last sends later visits down the cached
                                    // path.
                                    if (Objects.requireNonNull(sharedPreferencesRemember.getString("FirstTimeInTabThirdMandiRates", "First")).equalsIgnoreCase("First")) {
                                        /*save list in db*/
                                        progressDialog.dismiss();
                                        saveNewDataIntoDb(requestsItemArrayList);
                                        sharedPreferencesRemember.edit().putString(Constant.sharedPreferencesLastUpdatedForMandiRates, responseLastUpdatedDate).apply();

                                        sharedPreferencesRemember.edit().putString("FirstTimeInTabThirdMandiRates", "Second").apply();
                                    } else {

                                        /*Date Compare*/
                                        String lastUpdatedInPreferences = sharedPreferencesRemember.getString(Constant.sharedPreferencesLastUpdatedForMandiRates, "2019-08-19 16:22:09");
                                        // Both strings must match the "yyyy-MM-dd HH:mm:ss"
                                        // pattern; a ParseException dismisses the dialog and
                                        // leaves the cache and the displayed list unchanged.
                                        SimpleDateFormat sdfo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                        try {
                                            Date responseDate = sdfo.parse(responseLastUpdatedDate);
                                            Date savedDate = sdfo.parse(lastUpdatedInPreferences);
                                            Log.d("mandiTab", "last updated date from response" + responseLastUpdatedDate);
                                            Log.d("mandiTab", "last updated date from sharedprefrence" + savedDate);
                                            Log.d("mandiTab", "list size from response" + requestsItemArrayList.size());
                                            Log.d("mandiTab", "list from db" + dataBaseHelperForMandiRates.getCommoditiesFromDb().size());

                                            // An empty parsed list only shows the no-record view;
                                            // the cached rows stay bound unless the timestamps
                                            // differ.
                                            if (requestsItemArrayList.size() == 0) {
                                                relative_layout_no_record_found.setVisibility(View.VISIBLE);
                                            }

                                            // Any difference counts, older or newer, so stored and
                                            // response values even one second apart make the cache
                                            // be replaced.
                                            if (!responseDate.equals(savedDate)) {
                                                /*new data found and update both list and date in shared preference*/
                                                Toast.makeText(activity, getResources().getString(R.string.data_updating), Toast.LENGTH_SHORT).show();
                                                // The table is emptied with deleteTable before
                                                // saveNewDataIntoDb refills it, and the new
                                                // timestamp is stored only after the rows are
                                                // written.
                                                dataBaseHelperForMandiRates.deleteTable();
                                                saveNewDataIntoDb(requestsItemArrayList);
                                                sharedPreferencesRemember.edit().putString(Constant.sharedPreferencesLastUpdatedForMandiRates, responseLastUpdatedDate).apply();
                                            }

                                        } catch (ParseException e) {
                                            progressDialog.dismiss();
                                            e.printStackTrace();
                                        }
                                    }

                                } else {
                                    // An empty data array leaves the flag, the stored timestamp
                                    // and the cache as they were.
                                    relative_layout_no_record_found.setVisibility(View.VISIBLE);
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }

                                }
                            }


                        } catch (Exception e) {
                            // A missing key or wrong type in the JSON is caught here; the dialog
                            // is dismissed and the trace is printed.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // Stops the spinner and dismisses the dialog before inspecting the error, so
                    // every failure ends the loading state.
                    srlRatesHome.setRefreshing(false);
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    // Only failures with no HTTP response are reported; both cases show the
                    // timeout message, and the retry view appears only on the first visit, when
                    // there is no cached list to show.
                    if (error.networkResponse == null) {
                        // getClass().equals matches the exact class, so subclasses of these error
                        // types take neither branch.
                        if (error.getClass().equals(NoConnectionError.class)) {
                            // Show timeout error message
                            if (Objects.requireNonNull(sharedPreferencesRemember.getString("FirstTimeInTabThirdMandiRates", "First")).equalsIgnoreCase("First")) {

                                showImageRetry();
                            }
                            Toast.makeText(activity, activity.getResources().getString(R.string.timeout_error),
                                    Toast.LENGTH_LONG).show();
                        } else if (error.getClass().equals(TimeoutError.class)) {
                            if (Objects.requireNonNull(sharedPreferencesRemember.getString("FirstTimeInTabThirdMandiRates", "First")).equalsIgnoreCase("First")) {

                                showImageRetry();
                            }
                            Toast.makeText(activity, activity.getResources().getString(R.string.timeout_error),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    // Any exception raised while handling the error is printed rather than thrown
                    // from the callback.
                    e.printStackTrace();
                }

            }

        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Only the content type is set; the user id and token are sent in the JSON body,
                // not in headers.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };
        int socketTimeout = Constant.SocketTimeout;
        // Each attempt gets Constant.SocketTimeout milliseconds, with Volley's default retry count
        // and backoff multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectrequest.setRetryPolicy(policy);
        // Queued through the AppController singleton under the tag "getProductsBids".
        AppController.getInstance().addToRequestQueue(jsonObjectrequest, "getProductsBids");

    }


    /*define object*/
    private void findViewByIds(View layoutView) {
        // Empty lists are created up front so the fields are not null before any data arrives.
        requestsItemArrayList = new ArrayList<>();
        arrayListCommoditySeeAllItem = new ArrayList<>();
        images = new ArrayList<>();

        // Built on the stored activity, so onAttach must already have run.
        progressDialog = new ProgressDialog(activity);

        // The view ids come from activity_procurement_rate_see_all, which onCreateView inflates.
        relative_layout_no_record_found = layoutView.findViewById(R.id.relative_layout_no_record_found);
        relative_layout_market_news_see_all = layoutView.findViewById(R.id.relative_layout_market_news_see_all);
        fragment_recent_jobs_recycler_view = layoutView.findViewById(R.id.fragment_recent_jobs_recycler_view);
        relative_layout_Retry = layoutView.findViewById(R.id.relative_layout_Retry);
        srlRatesHome = layoutView.findViewById(R.id.srl_rates_home);
    }

    public void alertCallTFSCustomerCare(final Activity activity) {
        // Builds a dialog from advertisement_detail_call whose window background is made
        // transparent, so only the layout's own drawing shows.
        final AlertDialog.Builder alertDialog1 = new androidx.appcompat.app.AlertDialog.Builder(activity);
        LayoutInflater inflater1 = LayoutInflater.from(activity);
        View subView1 = inflater1.inflate(R.layout.advertisement_detail_call, null);
        alertDialog1.setView(subView1);
        alertDialog1.setCancelable(true);
        final AlertDialog showMe = alertDialog1.create();
        showMe.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        showMe.show();
        ImageView popupPhone = subView1.findViewById(R.id.buymyrequirement_button_call);
        TextView textView1 = subView1.findViewById(R.id.textView_popup);
        ImageView popupCancle = subView1.findViewById(R.id.buymyrequirement_button_cancel);


        // The message joins the blocked_by_admin_call_tfs_customer_care text and the call_tfs
        // number with " - ".
        textView1.setText(getResources().getText(R.string.blocked_by_admin_call_tfs_customer_care) + " - " + getResources().getString(R.string.call_tfs));
        popupPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the phone image dismisses the dialog.
                showMe.dismiss();
            }
        });
        popupCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the cancel image dismisses the dialog.
                showMe.dismiss();
            }
        });
    }


    /**
     * Writes one row per commodity, repeating its category id and name, so a category holding 3
     * commodities gives 3 rows; a category with no commodities writes no row at all.
     */
    public void saveNewDataIntoDb(ArrayList<Seeall_procurement_login_AdapterItem> seeall_procurement_login_adapterItemArrayList) {
        try {
            for (int i = 0; i < seeall_procurement_login_adapterItemArrayList.size(); i++) {
                String id = seeall_procurement_login_adapterItemArrayList.get(i).getId();
                String commodity = seeall_procurement_login_adapterItemArrayList.get(i).getCommodityCategory();
                ArrayList<CommoditySeeAllItems> arrayListItem = seeall_procurement_login_adapterItemArrayList.get(i).getArrayListCommoditySeeAllItem();

                if (arrayListItem.size() > 0) {
                    for (int j = 0; j < arrayListItem.size(); j++) {
                        String idItem = arrayListItem.get(j).getId();
                        String items = arrayListItem.get(j).getCname();
                        String imageItem = arrayListItem.get(j).getImage();
                        String statusItem = arrayListItem.get(j).getStatus();
                        String countItem = arrayListItem.get(j).getCount();
                        dataBaseHelperForMandiRates.saveInDb(id, commodity, idItem, items, imageItem, statusItem, countItem);
                    }
                }
            }
            // The lists are read back from the cache instead of using the parsed list, so the
            // screen shows what later visits will load.
            requestsItemArrayList = dataBaseHelperForMandiRates.getCommoditiesFromDb();
            images = dataBaseHelperForMandiRates.getImages();
            Log.d("mandiTab", " commmodity list for db" + seeall_procurement_login_adapterItemArrayList.size());
            Log.d("mandiTab", " commmodity image for db" + images.size());

            // An empty read-back list shows the no-record view, and a non-empty one hides it.
            if (requestsItemArrayList.size() == 0) {
                relative_layout_no_record_found.setVisibility(View.VISIBLE);
            } else {
                relative_layout_no_record_found.setVisibility(View.GONE);
            }
            // Each call builds a new adapter and layout manager, and setting them replaces
            // whatever the RecyclerView showed before.
            seeAllProcurementRatesAdapter = new Mandi_Price_And_Arrival_Fragment_Adapter(activity, requestsItemArrayList,images);

            LinearLayoutManager llm = new LinearLayoutManager(activity);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            fragment_recent_jobs_recycler_view.setLayoutManager(llm);
            fragment_recent_jobs_recycler_view.setAdapter(seeAllProcurementRatesAdapter);
        } catch (Exception e) {
            // A failure partway through the loop is only printed, and rows written before it stay
            // in the cache.
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // With a network the spinner is turned on and the response or error callback turns it off;
        // offline it stops at once with a toast.
        if (internetConnection.isNetworkAvailable(activity)) {
            srlRatesHome.setRefreshing(true);
            getListOfAllCategories();
        } else {
            srlRatesHome.setRefreshing(false);
            Toast.makeText(getContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
