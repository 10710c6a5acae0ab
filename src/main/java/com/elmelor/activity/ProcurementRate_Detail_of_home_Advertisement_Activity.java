/*
 * Shows the advertisements for one commodity. It reads the user id, token and language from the
 * default shared preferences, and the commodity id and name from the launching intent, then posts
 * them to a server endpoint with Volley. A status-200 reply fills two lists: one feeds a card
 * ViewPager with a circle indicator, and the other feeds a vertical RecyclerView of company
 * entries that the search menu item filters by title. Other statuses show the no-record view,
 * clear stored user data, or close the see-all screen and raise a customer-care alert.
 * Pull-to-refresh and the retry view both run the same request again, and a static field exposes
 * the live instance.
 */
package com.elmelor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.core.widget.NestedScrollView;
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
import com.elmelor.R;
import com.elmelor.adapter.HomeRecyclerProcurementRateBannersAdapter;
import com.elmelor.adapter.traderadapter.ShadowTransformer;
import com.elmelor.model.home.AdvertisementItems;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.WrapContentHeightViewPager;
import com.elmelor.workingcode.activity.MainActivity;
import com.elmelor.workingcode.activity.ParentActivity;
import com.elmelor.workingcode.adapter.CardPagerAdapter;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProcurementRate_Detail_of_home_Advertisement_Activity extends ParentActivity {

    /**
     * Loaded once in onCreate. Each defaults to an empty string when the preference is missing, so
     * a missing language matches neither "en" nor "hi" and the retry view keeps its layout
     * background.
     */
    private String userToken,user_id,language;
    /**
     * relative_layout_no_record_found appears on the 400 and 422 statuses, on parse errors and on
     * Volley errors. The all-companies view appears when the company list or a search result is
     * empty. The retry view appears whenever no network is detected.
     */
    private RelativeLayout relative_layout_no_record_found,relative_layout_no_record_found_all_companies,relative_layout_Retry;

    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Wraps the card pager and is hidden whenever the commodity card list comes back empty.
     */
    private RelativeLayout relative_layout_banners;

    /**
     * The pager, its adapter and the shadow transformer are all rebuilt on every successful
     * response rather than updated.
     */
    private WrapContentHeightViewPager mViewPager;
    private CardPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;
    private NestedScrollView scrollView_cardview;

    private CirclePageIndicator activity_info_screen_titles;
    private RecyclerView fragment_recent_jobs_recycler_view;

    LinearLayout fragment_feeds_linearlayout_no_records_found;

    /**
     * Set to the newest instance in onCreate and cleared in onDestroy if it still points to it.
     */
    public static Activity procurementRate_Detail_Activity;

    private ArrayList<AdvertisementItems> requestsItemArrayList; // for cards
    private ArrayList<AdvertisementItems> requestsItemBannerArrayList; // for banners
    /**
     * Holds only the matches for the latest search text. It is replaced with a new list on every
     * query change.
     */
    private ArrayList<AdvertisementItems> requestsItemBannerArrayList_filtered;

    /**
     * Stays "0" unless the intent carries the extra. The value "1" makes onBackPressed open
     * MainActivity first.
     */
    String fromNotification="0";
    private HomeRecyclerProcurementRateBannersAdapter homeRecyclerProcurementRateBannersAdapter;

    /**
     * Read from intent extras without a presence check. commodityId is sent as a request parameter
     * and commodityName becomes the action bar title.
     */
    String commodityId,commodityImage,commodityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before findviewById, because the views are looked up in the
        // inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procurement_rate__detail_advertisement_home);
        setStatusBar();
        // Besides binding the views, this allocates the item lists, so it must run before any
        // request, listener or menu action touches them.
        findviewById();
        // Paired with the identity check in onDestroy, so the field always names the most recently
        // created instance that is still alive.
        procurementRate_Detail_Activity=this;
        // sharedPreferencesRemember and internetConnection are not declared in this class; they
        // are used here as inherited members.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);

        user_id=sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        userToken=sharedPreferencesRemember.getString("token", "");
        language=sharedPreferencesRemember.getString(Constant.sharedPreferenceSelectedlanguage, "");


        Intent intent = getIntent();
        // Only an explicit extra overrides the "0" default.
        if (intent.hasExtra(Constant.fromNotification)){
            fromNotification =  intent.getStringExtra(Constant.fromNotification);
        }
        commodityId= intent.getStringExtra(Constant.commodityId);
        commodityImage= intent.getStringExtra(Constant.commodity_Image);
        commodityName= intent.getStringExtra(Constant.commodity_Name);

        setActionBarCustomWithBackCenterText(commodityName);

        // The first load happens here. Without a network the retry view is shown instead, and the
        // spinner is never started.
        if (internetConnection.isNetworkAvailable(ProcurementRate_Detail_of_home_Advertisement_Activity.this)) {

            relative_layout_Retry.setVisibility(View.GONE);
            getCommodityAdvertList();
        }
        else {

            Toast.makeText(getApplicationContext(),getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            relative_layout_Retry.setVisibility(View.VISIBLE);

            // Only English and Hindi get a language-specific retry image. Any other language keeps
            // the background from the layout.
            if (language.equalsIgnoreCase("en")){
                relative_layout_Retry.setBackgroundResource(R.drawable.retry_image_english);
            }
            if (language.equalsIgnoreCase("hi")){
                relative_layout_Retry.setBackgroundResource(R.drawable.retry_image_hindi);
            }
        }

        // The refresh gesture starts the spinner itself, so the offline branch has to call
        // setRefreshing(false). Otherwise the spinner would keep turning with no request behind
        // it.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (internetConnection.isNetworkAvailable(ProcurementRate_Detail_of_home_Advertisement_Activity.this)) {
                    relative_layout_Retry.setVisibility(View.GONE);
                    getCommodityAdvertList();
                }
                else {
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    relative_layout_Retry.setVisibility(View.VISIBLE);
                    if (language.equalsIgnoreCase("en")){
                        relative_layout_Retry.setBackgroundResource(R.drawable.retry_image_english);
                    }
                    if (language.equalsIgnoreCase("hi")){
                        relative_layout_Retry.setBackgroundResource(R.drawable.retry_image_hindi);
                    }
                }
            }
        });

        // Tapping the retry view repeats the refresh logic. There is no spinner to stop here,
        // because getCommodityAdvertList turns it on itself.
        relative_layout_Retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (internetConnection.isNetworkAvailable(ProcurementRate_Detail_of_home_Advertisement_Activity.this)) {
                    relative_layout_Retry.setVisibility(View.GONE);
                    getCommodityAdvertList();
                }
                else {
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    relative_layout_Retry.setVisibility(View.VISIBLE);
                    if (language.equalsIgnoreCase("en")){
                        relative_layout_Retry.setBackgroundResource(R.drawable.retry_image_english);
                    }
                    if (language.equalsIgnoreCase("hi")){
                        relative_layout_Retry.setBackgroundResource(R.drawable.retry_image_hindi);
                    }
                }
            }
        });

    }

    /**
     * Turns the spinner on and posts a JSON body with three keys, whose names come from string
     * resources, to url_main plus the endpoint path. The reply is handled on the main thread and
     * checked by its status string. Each of the four known statuses, a parse error and a Volley
     * error turns the spinner off.
     */
    private void getCommodityAdvertList() {
        swipe_refresh_layout.setRefreshing(true);
        Map<String, String> js = new HashMap<>();
        js.put(getApplicationContext().getResources().getString(R.string.user_id),this.user_id);
        js.put(getResources().getString(R.string.user_token_confirm_otp),this.userToken);

        js.put(getApplicationContext().getResources().getString(R.string.cId),this.commodityId);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                getApplicationContext().getResources().getString(R.string.url_main)+getApplicationContext().getResources().getString(R.string.getCommodityAdvertList),
                new JSONObject(js),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The status is compared as a string, ignoring case. A reply without a
                            // status field throws JSONException, which the catch below turns into
                            // the no-record view.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {

                                swipe_refresh_layout.setRefreshing(false);
                                // Clears the card list in place. The company list and the views
                                // built from the last success are left untouched.
                                requestsItemArrayList.clear();
                                relative_layout_no_record_found.setVisibility(View.VISIBLE);
                            }else if(response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)){
                                swipe_refresh_layout.setRefreshing(false);

                                relative_layout_no_record_found.setVisibility(View.VISIBLE);
                                Toast.makeText(ProcurementRate_Detail_of_home_Advertisement_Activity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                // Shows the server's message first, then wipes the stored user
                                // data through Constant.clearAllUserData.
                                Constant.clearAllUserData(ProcurementRate_Detail_of_home_Advertisement_Activity.this);
                            }else if(response.getString(Constant.status).equalsIgnoreCase(Constant.status_301)){
                                swipe_refresh_layout.setRefreshing(false);
                                // The see-all screen is reached through its static field and is
                                // finished only while that field is set. The customer-care alert
                                // follows.
                                if (HomeProcurementRateSeeAllActivity.homeProcurementRateSeeAllActivity != null) {
                                    HomeProcurementRateSeeAllActivity.homeProcurementRateSeeAllActivity.finish();
                                }
                                alertCallTFSCustomerCare(ProcurementRate_Detail_of_home_Advertisement_Activity.this,getResources().getString(R.string.proc_rate), language);
                            }
                            else if(response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)){

                                // Both arrays are read before any list is replaced. If either key
                                // is missing, the catch shows the no-record view and the earlier
                                // lists and adapters stay as they were.
                                JSONArray advsCommodity  = response.getJSONArray(Constant.advsCommodity);
                                JSONArray advsCommodityCompany  = response.getJSONArray(Constant.advsCommodityCompany);

                                relative_layout_no_record_found.setVisibility(View.GONE);
                                // New lists are allocated rather than cleared. The field now
                                // points at the fresh list that the adapters below and the search
                                // are built on.
                                requestsItemArrayList = new ArrayList<AdvertisementItems>();
                                requestsItemBannerArrayList = new ArrayList<AdvertisementItems>();

                                // Every object must carry id, title, contact_number and
                                // banner_img_url. One missing key throws and aborts the whole
                                // parse. The last four constructor arguments are always empty
                                // strings.
                                for (int i = 0; i < advsCommodity.length(); i++) {
                                    JSONObject obj = advsCommodity.getJSONObject(i);

                                    String requestItemsId=obj.getString(Constant.id);
                                    String requestItemstitle=obj.getString(Constant.title);
                                    String requestItemscontact_number=obj.getString(Constant.contact_number);
                                    String requestItemsbanner_img_url=obj.getString(Constant.banner_img_url);
                                    requestsItemArrayList.add(new AdvertisementItems(requestItemsId,requestItemstitle,requestItemscontact_number,requestItemsbanner_img_url,"","","",""));

                                }
                                // Company entries take company_name as their title, and that title
                                // is what the search matches against.
                                for(int i=0;i<advsCommodityCompany.length();i++) {
                                    JSONObject obj = advsCommodityCompany.getJSONObject(i);

                                    String requestItemsId  = obj.getString(Constant.id);
                                    String requestItemstitle  = obj.getString(Constant.company_name);
                                    String requestItemscontact_number  = obj.getString(Constant.contact_number);
                                    String requestItemsbanner_img_url  = obj.getString(Constant.banner_img_url);
                                    requestsItemBannerArrayList.add(new AdvertisementItems(requestItemsId,requestItemstitle,requestItemscontact_number,requestItemsbanner_img_url,"","","",""));

                                }

                                // For example, an empty advsCommodityCompany array shows the
                                // all-companies view, and the RecyclerView still gets an adapter
                                // over an empty list.
                                if (requestsItemBannerArrayList.size() > 0) {
                                    relative_layout_no_record_found_all_companies.setVisibility(View.GONE);
                                } else {
                                    relative_layout_no_record_found_all_companies.setVisibility(View.VISIBLE);
                                }
                                // The search listener calls filteredList on this field when it
                                // fires, so it always reaches the adapter from the latest success.
                                homeRecyclerProcurementRateBannersAdapter = new HomeRecyclerProcurementRateBannersAdapter(ProcurementRate_Detail_of_home_Advertisement_Activity.this, requestsItemBannerArrayList, Constant.commodity_adv);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ProcurementRate_Detail_of_home_Advertisement_Activity.this);
                                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                fragment_recent_jobs_recycler_view.setLayoutManager(linearLayoutManager);
                                fragment_recent_jobs_recycler_view.setAdapter(homeRecyclerProcurementRateBannersAdapter);

                                // An empty card list hides the whole banner area, while the pager
                                // below is still given an adapter.
                                if (requestsItemArrayList.size()<=0) {
                                    relative_layout_banners.setVisibility(View.GONE);
                                } else {
                                    relative_layout_banners.setVisibility(View.VISIBLE);
                                }

                                // Constant.procurementRates is passed to the card adapter as a
                                // mode value.
                                mCardAdapter = new CardPagerAdapter(ProcurementRate_Detail_of_home_Advertisement_Activity.this, requestsItemArrayList, Constant.procurementRates);
                                mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);
                                mViewPager.setAdapter(mCardAdapter);
                                mViewPager.setPageTransformer(false, mCardShadowTransformer);
                                // Keeps up to three pages on each side of the current one alive,
                                // so the shadow transform applies to the neighbouring cards
                                // without recreating them.
                                mViewPager.setOffscreenPageLimit(3);
                                activity_info_screen_titles.setFillColor(getApplicationContext().getResources().getColor(R.color.white));
                                activity_info_screen_titles.setStrokeColor(getApplicationContext().getResources().getColor(R.color.white));
                                // Binding comes after setAdapter, because CirclePageIndicator
                                // refuses a ViewPager that has no adapter.
                                activity_info_screen_titles.setViewPager(mViewPager);
                               swipe_refresh_layout.setRefreshing(false);
                            }

                        } catch (JSONException e) {
                            swipe_refresh_layout.setRefreshing(false);
                            relative_layout_no_record_found.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any failure stops the spinner and shows the no-record view. A toast
                        // appears only when there was no HTTP response and the error class is
                        // exactly NoConnectionError or TimeoutError, and both cases show the same
                        // timeout_error text. A server error that does return a response shows no
                        // toast.
                        swipe_refresh_layout.setRefreshing(false);
                        relative_layout_no_record_found.setVisibility(View.VISIBLE);
                        if (error.networkResponse == null) {
                            if (error.getClass().equals(NoConnectionError.class)) {
                                // Show timeout error message
                                Toast.makeText(getApplicationContext(),
                                        getApplicationContext().getResources().getString(R.string.timeout_error),
                                        Toast.LENGTH_LONG).show();
                            }else if(error.getClass().equals(TimeoutError.class)){
                                Toast.makeText(getApplicationContext(),
                                        getApplicationContext().getResources().getString(R.string.timeout_error),
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
        ){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();

                // Only this header is sent, because the returned map replaces the request's
                // headers.
                params.put("Content-Type","application/json; charset=utf-8");
                return params;
            }
        };

        // Add timeout to request
        int socketTimeout = Constant.SocketTimeout;
        // DefaultRetryPolicy grows the timeout by the backoff multiplier on each retry. With a
        // 30000 ms value and a multiplier of 1, the retry waits 30000 + 30000 × 1 = 60000 ms. The
        // POST can therefore be sent more than once.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT );

        jsonObjectRequest.setRetryPolicy(policy);
        // The request is queued under the "getAllAdvertisement" tag.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "getAllAdvertisement");

    }

    private void findviewById() {
        fragment_recent_jobs_recycler_view = findViewById(R.id.fragment_recent_jobs_recycler_view);
        scrollView_cardview=findViewById(R.id.relativelayout_cardview);
        mViewPager = findViewById(R.id.viewPager);
        activity_info_screen_titles = findViewById(R.id.activity_info_screen_titles);
        fragment_feeds_linearlayout_no_records_found = findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
        relative_layout_no_record_found=findViewById(R.id.relative_layout_no_record_found);
        relative_layout_banners=findViewById(R.id.relative_layout_banners);
        relative_layout_no_record_found_all_companies=findViewById(R.id.relative_layout_no_record_found_all_companies);
        relative_layout_Retry=findViewById(R.id.relative_layout_Retry);
        swipe_refresh_layout=findViewById(R.id.swipe_refresh_layout);
        // Allocating the lists here means the 400 branch's clear() and the size check in the
        // search handler never meet a null list before the first success.
        requestsItemArrayList = new ArrayList<AdvertisementItems>();
        requestsItemBannerArrayList = new ArrayList<AdvertisementItems>();
        requestsItemBannerArrayList_filtered = new ArrayList<AdvertisementItems>();
    }
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_company, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // The search listener is installed when the item is tapped, not when the menu is created,
        // and only if company entries have loaded. Each tap installs a new listener; without data
        // a toast appears instead.
        if (id == R.id.action_search) {
            if (requestsItemBannerArrayList!=null && requestsItemBannerArrayList.size()!=0) {
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
                ((EditText) (searchView.findViewById(R.id.search_src_text))).setHintTextColor(getResources().getColor(R.color.line));
                ((EditText) (searchView.findViewById(R.id.search_src_text))).setTextColor(getResources().getColor(R.color.black));

                requestsItemBannerArrayList_filtered = new ArrayList<AdvertisementItems>();
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {

                        // Returning false leaves the submit action to the SearchView's default
                        // handling.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {

                        requestsItemBannerArrayList_filtered = new ArrayList<AdvertisementItems>();

                        // Queries of one or two characters change nothing, so the previous result
                        // stays on screen. For example, typing "abc" filters the list, and
                        // deleting back to "ab" keeps the "abc" matches shown.
                        if (newText.length() > 0) {
                            if (newText.length() >= 3) {
                                for (AdvertisementItems ic : requestsItemBannerArrayList) {

                                    // Matching is a case-insensitive substring test on the company
                                    // title.
                                    if (ic.getTitle().toLowerCase().contains(newText.toLowerCase())) {
                                        requestsItemBannerArrayList_filtered.add(ic);
                                        if (requestsItemBannerArrayList_filtered != null) {
                                            // filteredList is called after every match, so the
                                            // adapter receives the growing list and the last call
                                            // carries all matches. With no matches it is never
                                            // called, and the list is hidden instead.
                                            homeRecyclerProcurementRateBannersAdapter.filteredList(requestsItemBannerArrayList_filtered);
                                        }
                                    }

                                }
                                if (requestsItemBannerArrayList_filtered.size() > 0) {
                                    relative_layout_no_record_found_all_companies.setVisibility(View.GONE);
                                    fragment_recent_jobs_recycler_view.setVisibility(View.VISIBLE);
                                } else {
                                    relative_layout_no_record_found_all_companies.setVisibility(View.VISIBLE);
                                    fragment_recent_jobs_recycler_view.setVisibility(View.GONE);
                                }
                            }
                        }
                        // An empty query hands the full company list back to the adapter and shows
                        // the RecyclerView again.
                        if (newText.length() <= 0) {
                            relative_layout_no_record_found_all_companies.setVisibility(View.GONE);
                            fragment_recent_jobs_recycler_view.setVisibility(View.VISIBLE);
                            homeRecyclerProcurementRateBannersAdapter.filteredList(requestsItemBannerArrayList);
                        }
                        return false;
                    }
                });

            }else {
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.no_records_found), Toast.LENGTH_LONG).show();
            }

            return true;
        }
        // The Up arrow goes through onBackPressed, so the notification redirect applies to it too.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened from a notification, MainActivity is started with
        // FLAG_ACTIVITY_CLEAR_TOP before this activity finishes. The user then lands on the main
        // screen rather than leaving the app.
        if (fromNotification.equalsIgnoreCase("1")){
            Intent intent=new Intent(ProcurementRate_Detail_of_home_Advertisement_Activity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only if it still points to this instance. A newer instance created
        // before this one's onDestroy keeps its reference.
        if (procurementRate_Detail_Activity == this) {
            procurementRate_Detail_Activity = null;
        }
        super.onDestroy();
    }
}
