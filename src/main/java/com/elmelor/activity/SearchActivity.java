/*
 * Runs a product search screen with three tabbed result pages (buy, sell, network) and a search
 * field that opens expanded in the action bar. Submitting a query POSTs the stored user id and the
 * query text as JSON to a search endpoint. The reply's three arrays are parsed into public static
 * lists, and the tabs are then notified through static callback interfaces that outside code
 * assigns. A broadcast receiver, registered in onResume and unregistered in onPause, updates the
 * shared notification count and redraws the bell icon with a badge. The lists are replaced by new
 * objects each time the menu is built, so a reference to an older list object stops receiving
 * results after that.
 */
package com.elmelor.activity;

import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.tabs.TabLayout;
import com.elmelor.R;
import com.elmelor.activity.tradeactivity.Notification_Recycler;
import com.elmelor.fragment.searchFragment.BuyTab_Listing_SearchFragment;
import com.elmelor.fragment.searchFragment.MyNetworkTab_Listing_Searchfragment;
import com.elmelor.fragment.searchFragment.SellTab_Listing_SearchFragment;
import com.elmelor.model.BuyListingItem;
import com.elmelor.model.trader.SellListingItem;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.ParentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends ParentActivity {
/*sp*/
    SharedPreferences sharedPreferencesRemember;
    SharedPreferences.Editor editor;
    /*Class views*/
    ImageView imageview_searchactivity_backbutton;

    /**
     * searchbutton is reassigned every time the menu is inflated, in both onCreateOptionsMenu and
     * onPrepareOptionsMenu.
     */
    private MenuItem bellbutton, callbutton, searchbutton;
    /**
     * Holds the latest text from the search field, updated on each keystroke and on submit; only a
     * submit starts a request.
     */
    private String searchString = "";
    /**
     * Static callbacks assigned from outside this class; each stays null until assigned, and
     * passResultsToTabs skips any that are null. Being static, they outlive any one instance of
     * this activity.
     */
    public static SearchMyNewtorkLisitingData searchMyNewtorkLisitingData;
    public static SearchSellLisitingData searchSellLisitingData;
    public static SearchBuyLisitingData searchBuyLisitingData;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * notify_count holds the badge count as text, taken from Constant.count or the broadcast
     * extra. user_id starts empty, so a missing login preference sends "" as the user id.
     */
    private String notify_count, user_id="";
    /**
     * isWishlisted is overwritten for each parsed item, so after a search it holds the flag of the
     * last item parsed.
     */
    private boolean isWishlisted, brokerverifiedboolean, adminVerifiedboolean;
    /**
     * Consulted before each submitted search; with no network the request is not sent and a toast
     * is shown instead.
     */
    private InternetConnection internetConnection = new InternetConnection();

    /**
     * Result lists shared statically with the tabs. The buy and network lists hold BuyListingItem
     * and the sell list holds SellListingItem.
     */
    public static ArrayList<BuyListingItem> requestsItemArrayListSearch;
    public static ArrayList<BuyListingItem> requestsItemArraybuyList;
    public static ArrayList<SellListingItem> requestsItemArraysellList;
    public static ArrayList<BuyListingItem> requestsItemArraymynewtorkList;

    /**
     * The bell item from the latest menu inflation. The receiver updates its icon only when this
     * is non-null, that is, after the menu has been built at least once.
     */
    MenuItem menuItem;


/*Oncreate*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to an empty string when no login id is stored; this value goes into every
        // search request.
        user_id= sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");

        setActionBarCustomWithBackCenterText(getResources().getString(R.string.elmelor));
        setStatusBar();

        // Builds the lists, the pager and the tabs, in that order, because the tabs are created
        // from the pager's adapter.
        findViewByIds();
    }

    private void findViewByIds() {

        // Creates the lists before the pager builds its fragments, so the static fields are
        // non-null by the time any tab is attached.
        requestsItemArraybuyList = new ArrayList<>();
        requestsItemArraysellList = new ArrayList<>();
        requestsItemArraymynewtorkList = new ArrayList<>();

    /*Viewpager*/
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Keeps up to three pages on each side of the current one alive. With only three tabs,
        // every fragment stays created and can receive results while it is not visible.
        viewPager.setOffscreenPageLimit(3);
        // The adapter must be set before setupWithViewPager, so that the tab layout creates one
        // tab per page. setupTabs relies on tabs 0 to 2 existing.
        setupViewPager(viewPager);
    /*Tab layout*/
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        setupTabs();
    }


    /**
     * The order of addFrag fixes the tab positions: 0 is buy, 1 is sell and 2 is network.
     * setupTabs labels the tabs by these same indices.
     */
    private void setupViewPager(ViewPager viewpager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new BuyTab_Listing_SearchFragment(), getString(R.string.buy));
        adapter.addFrag(new SellTab_Listing_SearchFragment(), getString(R.string.sell));
        adapter.addFrag(new MyNetworkTab_Listing_Searchfragment(), getString(R.string.mynewtork));
        viewpager.setAdapter(adapter);
    }

    /**
     * Replaces each tab's default view with the list_tab_items layout showing the same title.
     * getTabAt(0..2) returns non-null only because the adapter has three pages.
     */
    private void setupTabs() {

    /*Tab 1*/
        LayoutInflater layoutInflatertab1 = (LayoutInflater) SearchActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v1 = layoutInflatertab1.inflate(R.layout.list_tab_items, null);
        TextView textView1 = v1.findViewById(R.id.list_tab_item_title);
        textView1.setText(getString(R.string.buy));
        tabLayout.getTabAt(0).setCustomView(v1);
    /*Tab 2*/
        LayoutInflater layoutInflatertab2 = (LayoutInflater) SearchActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v2 = layoutInflatertab2.inflate(R.layout.list_tab_items, null);
        TextView textView2 = v2.findViewById(R.id.list_tab_item_title);
        textView2.setText(getString(R.string.sell));
        tabLayout.getTabAt(1).setCustomView(v2);
    /*Tab 3*/
        LayoutInflater layoutInflatertab3 = (LayoutInflater) SearchActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v3 = layoutInflatertab3.inflate(R.layout.list_tab_items, null);
        TextView textView3 = v3.findViewById(R.id.list_tab_item_title);
        textView3.setText(getString(R.string.mynewtork));
        tabLayout.getTabAt(2).setCustomView(v3);

        // The first child of the TabLayout is taken as the strip that holds the tab views. The
        // loop below covers only indices 0 and 1, so the last tab gets no right margin.
        ViewGroup mSlidingTabStrip = (ViewGroup) tabLayout.getChildAt(0);
        // 1px right margin acts as a divider between the tabs
        for (int i = 0; i < 2; i++) {
            View tab = mSlidingTabStrip.getChildAt(i);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            layoutParams.setMargins(0, 0, 1, 0);
            tab.requestLayout();
        }
        // All three callbacks are empty, so a page change triggers no extra work in this class.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Keeps fragments and titles in two parallel lists. addFrag appends to both, so the same
     * position indexes a fragment and its title. getItem returns the stored instance instead of
     * creating a new one.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }
        @Override
        public Fragment getItem(int position) {
            // A position outside 0..getCount()-1 throws IndexOutOfBoundsException from the list.
            return mFragmentList.get(position);
        }
        @Override
        public int getCount() {
            // This is 3 after setupViewPager runs.
            return mFragmentList.size();
        }
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The bell item opens the notification list, and the home arrow closes this screen. Every
        // other item goes to the parent activity.
        int id = item.getItemId();
        if (id == R.id.testAction) {
            startActivity(new Intent(SearchActivity.this, Notification_Recycler.class));
            return true;
        }
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
/*Create menu*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Clearing first keeps the inflate below from adding a second copy of each item when the
        // menu is rebuilt.
        menu.clear();
        SearchView search;
        SearchManager searchManager;

        getMenuInflater().inflate(R.menu.home_search, menu);

        menuItem = menu.findItem(R.id.testAction);
        searchbutton = menu.findItem(R.id.action_search);
        searchbutton.setVisible(true);


        // Constant.count is the shared counter that the broadcast receiver also writes;
        // buildCounterDrawable turns it into the badge image.
        notify_count = String.valueOf(Constant.count);
        //initialize the badge view
        menuItem.setIcon(buildCounterDrawable(Constant.count, R.drawable.bell));


        // New list objects replace the old ones on every menu build. Earlier results are dropped
        // until the next search fills the new lists.
        requestsItemArraybuyList = new ArrayList<>();
        requestsItemArraysellList = new ArrayList<>();
        requestsItemArraymynewtorkList = new ArrayList<>();

        searchManager = (SearchManager) SearchActivity.this.getApplicationContext().getSystemService(Context.SEARCH_SERVICE);
        search = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Expanding both the SearchView and its menu item makes the field appear open and ready
        // for typing without a tap on the icon.
        search.onActionViewExpanded();
        searchbutton.expandActionView();


        // The view is iconified by default, but setIconified(false) opens it now, and
        // requestFocusFromTouch sends keyboard input to it.
        search.setIconifiedByDefault(true);
        search.setFocusable(true);
        search.setIconified(false);
        search.requestFocusFromTouch();
        requestsItemArrayListSearch = new ArrayList<>();
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Stores the query and sends the request only when a network is available.
                // Returning true marks the submit as handled by this listener.
                searchString = query;
                if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                    searchListData(searchString);
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing only records the text; no request is sent per keystroke.
                searchString = newText;

                return true;
            }
        });
        return true;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        menu.clear();
        SearchView search;
        SearchManager searchManager;

        getMenuInflater().inflate(R.menu.home_search, menu);

        menuItem = menu.findItem(R.id.testAction);
        searchbutton = menu.findItem(R.id.action_search);
        menuItem.setVisible(true);
        searchbutton.setVisible(true);

        notify_count = String.valueOf(Constant.count);
        //initialize the badge view
        menuItem.setIcon(buildCounterDrawable(Constant.count, R.drawable.bell));


        // Same replacement as in onCreateOptionsMenu: results shown before a resume are dropped
        // from the static lists.
        requestsItemArraybuyList = new ArrayList<>();
        requestsItemArraysellList = new ArrayList<>();
        requestsItemArraymynewtorkList = new ArrayList<>();

        searchManager = (SearchManager) SearchActivity.this.getApplicationContext().getSystemService(Context.SEARCH_SERVICE);
        search = (SearchView) menu.findItem(R.id.action_search).getActionView();
        search.onActionViewExpanded();
        searchbutton.expandActionView();


        search.setIconifiedByDefault(true);
        search.setFocusable(true);
        search.setIconified(false);
        search.requestFocusFromTouch();

        requestsItemArrayListSearch = new ArrayList<>();
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Same submit path as in onCreateOptionsMenu; the listener attached here replaces
                // the earlier one because the menu was cleared and re-inflated.
                searchString = query;
                if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                    searchListData(searchString);
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchString = newText;
                return true;
            }
        });
        return true;
    }

    /**
     * Draws the badge layout off screen into a bitmap for use as the icon. Count 0 hides the
     * counter panel, 7 shows "7", 10 shows "10", and 11 or more shows "10+". A negative count
     * falls into the middle branch and is shown as is.
     */
    private Drawable buildCounterDrawable(int count, int backgroundImageId) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.notification_button_layout, null);
        view.setBackgroundResource(backgroundImageId);
        if (count == 0) {
            View counterTextPanel = view.findViewById(R.id.counterValuePanel);
            counterTextPanel.setVisibility(View.GONE);
        } else if(count<=10){
            TextView textView = view.findViewById(R.id.count);
            textView.setText("" + count);
        }else {
            TextView textView = view.findViewById(R.id.count);
            textView.setText("10+" );
        }
        // Measuring with UNSPECIFIED gives the view its natural size. It is then laid out at that
        // size, because the drawing cache needs a laid-out view with a non-zero size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Copies the cached bitmap, so the copy stays valid after the cache is switched off on the
        // next line.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return new BitmapDrawable(getResources(), bitmap);
    }


    /**
     * Listens for the "unique_name" action and moves the count from the broadcast into
     * Constant.count and the bell badge.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("unique_name")) {

                notify_count = intent.getStringExtra("message");
                // The "message" extra must be an integer string. A missing or non-numeric value
                // is ignored.
                try {
                    // For example, a message of "5" sets Constant.count to 5, and the bell is
                    // redrawn showing 5.
                    Constant.count = Integer.parseInt(notify_count);
                } catch (NumberFormatException e) {
                    return;
                }
                // Before the menu exists the count is still stored, and the next menu build draws
                // it from Constant.count.
                if (menuItem != null) {
                    menuItem.setIcon(buildCounterDrawable(Constant.count, R.drawable.bell));
                }
            }
        }
    };
    @Override
    public void onPause() {
        super.onPause();
        // Unregisters from the same application context used in onResume, so no badge updates
        // arrive while the screen is paused; onResume redraws from Constant.count.
        getApplicationContext().unregisterReceiver(mMessageReceiver);
    }

    /**
     * Sends one search POST through the shared Volley queue. The JSON reply is handled in the
     * listener below, which fills the three static lists and notifies the tabs.
     */
    private void searchListData(String searchString) {

        Map<String, String> jsonParams = new HashMap<String, String>();
        // Both JSON keys are taken from string resources; the values are the stored user id and
        // the submitted text.
        jsonParams.put(getResources().getString(R.string.user_id), user_id);
        jsonParams.put(getResources().getString(R.string.searchTxt), searchString);
        JSONObject obj = new JSONObject(jsonParams);
        JsonObjectRequest sr = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.globalProductSearch), obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A status of 400 is not acted on. 422 dismisses the progress dialog,
                            // shows the server message, closes this screen and opens login. 200
                            // parses the results. Any other status is not handled either.
                            if (!response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                    progressDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                    finish();
                                    Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(loginIntent);
                                } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                    // getJSONObject and getJSONArray throw if "data" or any of the
                                    // three arrays is missing or has the wrong type, which leads
                                    // to the catch block.
                                    JSONObject responseData = response.getJSONObject(Constant.data);
                                    JSONArray buyArray = responseData.getJSONArray(Constant.buyList);
                                    // An empty buy array clears the buy list and switches the buy
                                    // fragment's static views directly to the no-records layout. A
                                    // non-empty array clears the list and refills it in server
                                    // order.
                                    if (buyArray.length() > 0 && !buyArray.equals("0")) {
                                        requestsItemArraybuyList.clear();
                                        for (int i = 0; i < (buyArray.length()); i++) {
                                            JSONObject buyArrayObject = buyArray.getJSONObject(i);

                                            String pId = buyArrayObject.getString(Constant.pId);
                                            String pName = buyArrayObject.getString(Constant.pName);
                                            String price = buyArrayObject.getString(Constant.price);
                                            String location = buyArrayObject.getString(Constant.location);
                                            // Boolean.parseBoolean gives true only for "true" in
                                            // any case, so a value such as "1" becomes false here.
                                            boolean adminVerified = Boolean.parseBoolean(buyArrayObject.getString(Constant.adminVerified));
                                            boolean brokerVerified = Boolean.parseBoolean(buyArrayObject.getString(Constant.brokerVerified));
                                            String image = buyArrayObject.getString(Constant.image);
                                            String name = buyArrayObject.getString(Constant.name);
                                            String qty = buyArrayObject.getString(Constant.qty);

                                            String isWishlisted = buyArrayObject.getString(Constant.isWishlisted);
                                            String ratingCount = buyArrayObject.getString(Constant.ratingCount);
                                            // paymentInDays is read with getString, so an item
                                            // without that key throws, even though the value is
                                            // not passed on.
                                            String paymentInDays = buyArrayObject.getString(Constant.paymentInDays);

                                            // The server flag counts as wishlisted only when it is
                                            // "1": "1" gives true and "0" gives false.
                                            isWishlisted = isWishlisted.equalsIgnoreCase("1") ? "true" : "false";
                                            SearchActivity.this.isWishlisted = isWishlisted.equalsIgnoreCase("true");
                                            requestsItemArraybuyList.add(new BuyListingItem(pId, pName, price, qty, location, SearchActivity.this.isWishlisted, image, adminVerified, brokerVerified, ratingCount, "", name,"",""));
                                        }
                                    } else {
                                        requestsItemArraybuyList.clear();
                                        BuyTab_Listing_SearchFragment.relativelayout_buytablist_fragment.setVisibility(View.GONE);
                                        BuyTab_Listing_SearchFragment.fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                    }
                                    // Any missing key in any item throws JSONException and stops
                                    // all parsing. The lists are then emptied, the tabs are
                                    // refreshed and the user sees a message.
                                    JSONArray saleArray = responseData.getJSONArray(Constant.saleList);
                                    // The sell list is always cleared and refilled from the array.
                                    // An empty array leaves the list empty and, unlike the buy
                                    // branch, does not change any fragment views.
                                    if (!saleArray.equals("") && !saleArray.equals("0")) {
                                        requestsItemArraysellList.clear();
                                        for (int i = 0; i < (saleArray.length()); i++) {
                                            JSONObject sellArrayObject = saleArray.getJSONObject(i);

                                            String pId = sellArrayObject.getString(Constant.pId);
                                            String pName = sellArrayObject.getString(Constant.pName);
                                            String price = sellArrayObject.getString(Constant.price);
                                            String location = sellArrayObject.getString(Constant.location);
                                            boolean adminVerified = Boolean.parseBoolean(sellArrayObject.getString(Constant.adminVerified));
                                            boolean brokerVerified = Boolean.parseBoolean(sellArrayObject.getString(Constant.brokerVerified));
                                            String image = sellArrayObject.getString(Constant.image);
                                            String name = sellArrayObject.getString(Constant.name);
                                            String qty = sellArrayObject.getString(Constant.qty);

                                            String isWishlisted = sellArrayObject.getString(Constant.isWishlisted);
                                            String ratingCount = sellArrayObject.getString(Constant.ratingCount);
                                            String paymentInDays = sellArrayObject.getString(Constant.paymentInDays);

                                            // Same wishlist mapping as in the buy loop: only "1"
                                            // counts as wishlisted.
                                            isWishlisted = isWishlisted.equalsIgnoreCase("1") ? "true" : "false";
                                            SearchActivity.this.isWishlisted = isWishlisted.equalsIgnoreCase("true");
                                            requestsItemArraysellList.add(new SellListingItem(pId, pName, price, qty, location,SearchActivity.this.isWishlisted, image, adminVerified, brokerVerified, ratingCount, name));
                                        }
                                    }


                                    // Network items are built as BuyListingItem with pType,
                                    // isForVerification and ownerName, and the rating argument is
                                    // the fixed text "4.2k" instead of a value from the server.
                                    JSONArray networkProductList = responseData.getJSONArray(Constant.networkProductList);
                                    if (!networkProductList.equals("") && !networkProductList.equals("0")) {
                                        requestsItemArraymynewtorkList.clear();
                                        for (int i = 0; i < (networkProductList.length()); i++) {
                                            JSONObject mynewtworkArrayObject = networkProductList.getJSONObject(i);

                                            String pId = mynewtworkArrayObject.getString(Constant.pId);
                                            String pName = mynewtworkArrayObject.getString(Constant.pName);
                                            String price = mynewtworkArrayObject.getString(Constant.price);
                                            String location = mynewtworkArrayObject.getString(Constant.location);
                                            boolean adminVerified = Boolean.parseBoolean(mynewtworkArrayObject.getString(Constant.adminVerified));
                                            boolean brokerVerified = Boolean.parseBoolean(mynewtworkArrayObject.getString(Constant.brokerVerified));
                                            String image = mynewtworkArrayObject.getString(Constant.image);
                                            String name = mynewtworkArrayObject.getString(Constant.name);
                                            String qty = mynewtworkArrayObject.getString(Constant.qty);
                                            String pType = mynewtworkArrayObject.getString(Constant.pType);
                                            String isWishlisted = mynewtworkArrayObject.getString(Constant.isWishlisted);
                                            String isForVerification = mynewtworkArrayObject.getString(Constant.isForVerification);
                                            String ownerName = mynewtworkArrayObject.getString(Constant.ownerName);

                                            isWishlisted = isWishlisted.equalsIgnoreCase("1") ? "true" : "false";
                                            SearchActivity.this.isWishlisted = isWishlisted.equalsIgnoreCase("true");
                                            // The last four arguments differ from the buy loop,
                                            // which passes ratingCount and empty strings for
                                            // pType, isForVerification and ownerName.
                                            requestsItemArraymynewtorkList.add(new BuyListingItem(pId, pName, price, qty, location, SearchActivity.this.isWishlisted, image, adminVerified, brokerVerified, "4.2k", pType, name,isForVerification,ownerName));
                                        }
                                    }
                                    // Runs only after all three arrays are parsed, so the tabs are
                                    // notified together about one complete result set.
                                    passResultsToTabs();


                                }
                            }
                        } catch (JSONException e) {
                            // The same notification runs on failure, so the tabs are told to
                            // redraw with the emptied lists.
                            requestsItemArraybuyList.clear();
                            requestsItemArraysellList.clear();
                            requestsItemArraymynewtorkList.clear();
                            passResultsToTabs();
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Only errors that have no HTTP response show a toast, and the check matches the
                // exact class. No-connection and timeout errors both show the same timeout text,
                // while a reply with an error status shows nothing.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        // Show timeout error message
                        Toast.makeText(SearchActivity.this,
                                getResources().getString(R.string.timeout_error),
                                Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(SearchActivity.this,
                                getResources().getString(R.string.timeout_error),
                                Toast.LENGTH_LONG).show();
                    }
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Sends an explicit JSON content type with the request body.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        int socketTimeout = Constant.SocketTimeout;
        // One retry with a backoff multiplier of 1.0, which makes Volley double the timeout for
        // the retry. For example, a 30000 ms timeout would give a first try of 30000 ms and a
        // retry of 60000 ms.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        sr.setRetryPolicy(policy);
        // The "searchListData" tag lets requests in the queue be cancelled together by tag.
        AppController.getInstance().addToRequestQueue(sr, "searchListData");
    }

/*OnResume*/

    @Override
    protected void onResume() {
        super.onResume();
        // Forces onPrepareOptionsMenu to run again, so the badge picks up any change to
        // Constant.count made while the screen was paused. The receiver is registered only after
        // that.
        invalidateOptionsMenu();
        getApplicationContext().registerReceiver(mMessageReceiver, new IntentFilter("unique_name"));

    }


/*Tab interface click listener*/

    /**
     * Hands the three result lists to the tabs that have registered for them.
     */
    private void passResultsToTabs() {
        // The callbacks run in a fixed order: buy, then sell, then network.
        if (searchBuyLisitingData != null) {
            searchBuyLisitingData.passDatabuy();
        }
        if (searchSellLisitingData != null) {
            searchSellLisitingData.passDataSell();
        }
        if (searchMyNewtorkLisitingData != null) {
            searchMyNewtorkLisitingData.passDataMynetwork();
        }
    }

    /**
     * A listener assigned to the matching static field is called after each successful parse and
     * after a parse failure has emptied the lists.
     */
    public interface SearchBuyLisitingData {
        public void passDatabuy();
    }

    public interface SearchSellLisitingData {
        public void passDataSell();
    }

    public interface SearchMyNewtorkLisitingData {
        public void passDataMynetwork();
    }


    @Override
    protected void onDestroy() {
        // Only calls super. The static callbacks and lists are not cleared here, so they keep
        // whatever was last assigned after this activity is gone.
        super.onDestroy();
    }

}
